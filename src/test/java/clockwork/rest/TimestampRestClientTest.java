/*
 * Tests TimestampRestClient against a ClockServer started on a free local port for each test.
 * Timestamps are first saved through RawClockTimestampDao, then uploaded or fetched. The tests
 * check that server-assigned oids and an update time are written back into the local rows, that
 * the synchronous and asynchronous paths hit different endpoints, that a fetch answers the newest
 * stamp for a company and reader, and that errors give null. server.requests() lists each request
 * as its path followed by the two credentials the client sent.
 */
package clockwork.rest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import androidx.activity.ComponentActivity;

import app.clock.dao.RawClockTimestampDao;
import clockserver.ClockServer;
import torratia.it.j_imsclockwork.db.dto.org.RawClockTimestampDTO;

import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimestampRestClientTest {
    /**
     * 1_700_000_040_000 is exactly 28_333_334 minutes, so the offsets below land 5 s, 60 s and 120
     * s after a minute boundary.
     */
    private static final long T = 1_700_000_040_000L; // on a whole minute

    private ClockServer server;
    private Context context;
    private RawClockTimestampDao dao;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; getPort() gives the one bound.
        server = ClockServer.start(0);
        context = RuntimeEnvironment.getApplication();
        dao = new RawClockTimestampDao(context);
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next one starts its own server and its own log of
        // requests.
        server.stop();
    }

    private TimestampRestClient client(Context ctx, String apiKey) throws Exception {
        return new TimestampRestClient(ctx, "http://127.0.0.1:" + server.getPort() + "/", "sec", apiKey, false);
    }

    private RawClockTimestampDTO saved(String badge, String reader, long time) {
        RawClockTimestampDTO ts = new RawClockTimestampDTO();
        ts.setBadgeCode(badge);
        ts.setCompanyCode("ACME");
        ts.setReaderAcronym(reader);
        ts.setClockStampTs(new Date(time));
        ts.setEnter(true);
        dao.saveDto(ts);
        return ts;
    }

    @Test
    public void uploadStoresServerOidsInLocalRows() throws Exception {
        List<RawClockTimestampDTO> sent = List.of(saved("B1", "R1", T + 5_000), saved("B1", "R1", T + 60_000));
        // With true the call waits for the server and returns its answer; oids are assigned 1 and
        // 2 in upload order.
        List<RawClockTimestampDTO> answer = client(context, "key").uploadTimestamps(sent, "J-IMSClockWork", true);
        assertEquals(2, answer.size());
        for (int i = 0; i < 2; i++) {
            RawClockTimestampDTO row = dao.findByDto(sent.get(i));
            assertEquals(Long.valueOf(i + 1), answer.get(i).getOid());
            assertEquals(Long.valueOf(i + 1), row.getOid());
            assertNotNull(row.getLastServerUpdateTs());
        }
        // Rows that got an oid back no longer count as unsent.
        assertTrue(dao.findUnsent("B1").isEmpty());
        assertEquals(List.of("/timestamps/clockwork sec key"), server.requests());
    }

    @Test
    public void asyncUploadReturnsListAndStoresAnswerLater() throws Exception {
        List<RawClockTimestampDTO> sent = List.of(saved("B2", "R1", T));
        // With false the same list comes back at once and the server's answer is applied later.
        assertSame(sent, client(context, "key").uploadTimestamps(sent, "J-IMSClockCourse", false));
        long end = System.currentTimeMillis() + 10_000;
        // Polls for at most 10 s, idling the main looper so callbacks posted there run, until the
        // row has its oid.
        while (!dao.findUnsent("B2").isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(Long.valueOf(1), dao.findByDto(sent.get(0)).getOid());
        assertEquals(List.of("/timestamps sec key"), server.requests());
    }

    @Test
    public void fetchAnswersNewestForClientAndReader() throws Exception {
        TimestampRestClient client = client(context, "key");
        // Uploaded out of time order, so R1's stamps get oid 1 at T + 60 s and oid 2 at T, and
        // R2's stamp gets oid 3.
        client.uploadTimestamps(List.of(saved("B3", "R1", T + 60_000), saved("B3", "R1", T),
                saved("B3", "R2", T + 120_000)), "J-IMSClockWork", true);
        RawClockTimestampDTO last = client.fetchTimestamp("ACME", "R1", "Bearer t");
        // Oid 1 wins because it carries the later clock time, not the higher oid.
        assertEquals(Long.valueOf(1), last.getOid());
        assertEquals(new Date(T + 60_000), last.getClockStampTs());
        assertNull(client.fetchTimestamp("OTHER", "R1", "Bearer t"));
        // Without an Authorization header the server answers 401 and the client gives null.
        assertNull(client.fetchTimestamp("ACME", "R1", null)); // no Authorization: 401
        // One upload and three fetches so far make four requests.
        int seen = server.requests().size();
        assertNull(client.fetchTimestamp("", "R1", "Bearer t"));
        assertNull(client.fetchTimestamp("ACME", null, "Bearer t"));
        assertEquals(4, seen);
        // An empty company or a null reader gives null without contacting the server, so the count
        // does not move.
        assertEquals(seen, server.requests().size());
        for (String request : server.requests()) {
            // Every request, the refused one included, carried the secret and the API key.
            assertTrue(request, request.endsWith(" sec key"));
        }
    }

    @Test
    public void serverErrorGivesNullAndToastOnActivity() throws Exception {
        List<RawClockTimestampDTO> sent = List.of(saved("B4", "R1", T));
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // An empty API key makes the server refuse with 401; on an activity context a toast with
        // the status appears.
        assertNull(client(activity, "").uploadTimestamps(sent, "J-IMSClockWork", true));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Server error: 401"));
        assertNull(client(context, "").uploadTimestamps(sent, "J-IMSClockWork", true));
        // The second failure used the application context, which gets no toast, so the count stays
        // at one.
        assertEquals(1, ShadowToast.shownToastCount());
        // A failed upload leaves the row unsent.
        assertEquals(1, dao.findUnsent("B4").size());
    }
}
