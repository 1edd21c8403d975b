/*
 * Checks that MethodInvocationCreator rebuilds a MethodInvocation from a parcel written field by
 * field with ParcelWriter. Each test writes tagged fields into one Parcel whose header is opened
 * when the test object is built. read() closes that header, rewinds and decodes. Field ids 1 to 9
 * feed the nine getters in order, and unknown ids are skipped so unwritten values keep their
 * defaults.
 */
package app.talsabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.android.gms.common.internal.MethodInvocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.parcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class MethodInvocationCreatorTest {
    private final Parcel p = Parcel.obtain();
    /**
     * Opened at construction, and JUnit builds a new instance per test, so each test writes into a
     * fresh parcel after its own header.
     */
    private final int start = ParcelWriter.beginHeader(p);

    private MethodInvocation read() {
        // The header can only be closed once every field is written, so read() must be called
        // last.
        ParcelWriter.finishHeader(p, start);
        // Writing left the position at the end; without rewinding the creator would read nothing.
        p.setDataPosition(0);
        return (MethodInvocation) new MethodInvocationCreator().createFromParcel(p);
    }

    @Test
    public void readsWhatParcelWriterWrote() {
        for (int id : new int[] {1, 2, 3, 8, 9}) {
            ParcelWriter.writeInt(p, id, id);
        }
        // 1L << 40 does not fit in an int, so a read that narrowed the value would fail here.
        ParcelWriter.writeLong(p, 4, 1L << 40);
        ParcelWriter.writeLong(p, 5, 5);
        ParcelWriter.writeString(p, 6, "props", false);
        ParcelWriter.writeString(p, 7, "pkg", false);
        MethodInvocation m = read();
        assertEquals(1, m.getLogLevel());
        assertEquals(2, m.getProfileId());
        assertEquals(3, m.getRadioType());
        assertEquals(1L << 40, m.getStartWallTime());
        assertEquals(5, m.getElapsedRealtime());
        assertEquals("props", m.getTLogProperties());
        assertEquals("pkg", m.getCallingPackage());
        assertEquals(8, m.getPriority());
        assertEquals(9, m.getClientMappedPid());
    }

    @Test
    public void skipsUnknownKeepsDefaults() {
        ParcelWriter.writeString(p, 42, "x", false);
        ParcelWriter.writeLong(p, 43, 99);
        ParcelWriter.writeInt(p, 1, 1);
        MethodInvocation m = read();
        assertEquals(1, m.getLogLevel());
        assertNull(m.getCallingPackage());
        // -1 is what the creator leaves in clientMappedPid when field 9 is absent, while an absent
        // package stays null.
        assertEquals(-1, m.getClientMappedPid());
    }
}
