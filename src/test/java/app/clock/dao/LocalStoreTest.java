/*
 * Exercises the local SQLite DAOs under Robolectric: saving, finding, counting and deleting
 * timestamps, picking the last timestamp, retention, badge access rules by period, reading text
 * date columns, and construction failure. stamp builds a timestamp for company ACME, and a null
 * sent time leaves it unsent.
 */
package app.clock.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.dao.PersistentDao;
import torratia.it.j_imsclockwork.db.dto.CacheableDTO;
import torratia.it.j_imsclockwork.db.dto.org.RawClockTimestampDTO;
import torratia.it.j_imsclockwork.db.dto.org.ReaderBadgeAccessRuleDTO;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    static final long MIN = 60_000L, DAY = 86_400_000L;
    /**
     * NOW is truncated to the whole minute, so 12:34:56.789 becomes 12:34:00.000, and NOW + 59 s
     * never crosses into the next minute.
     */
    static final long NOW = System.currentTimeMillis() / MIN * MIN;

    private final Context app = RuntimeEnvironment.getApplication();

    static RawClockTimestampDTO stamp(String badge, long ts, boolean enter, Long sent) {
        RawClockTimestampDTO dto = new RawClockTimestampDTO();
        dto.setBadgeCode(badge);
        dto.setCompanyCode("ACME");
        dto.setClockStampTs(new Date(ts));
        dto.setEnter(enter);
        dto.setLastServerUpdateTs(sent == null ? null : new Date(sent));
        return dto;
    }

    @Test
    public void storeSavesFindsAndDeletes() throws Exception {
        RawClockTimestampDao dao = new RawClockTimestampDao(app);
        RawClockTimestampDTO late = stamp("B1", NOW, true, null), early = stamp("B1", NOW - 3 * MIN, false, null);
        // late gets server oid 7 and systemData, so the findByOid read below can check that those
        // columns come back.
        late.setOid(7L);
        late.setSystemData(true);
        // saveDto returns the new cacheOid and also stores it in the DTO; the row counts below
        // assume the table starts empty.
        Long first = dao.saveDto(late);
        assertNotNull(first);
        assertEquals(first, late.getCacheOid());
        assertNotNull(dao.saveDto(early));
        late.setCause("LUNCH");
        // Saving late again after a change reuses its cacheOid, so the row is updated and the
        // table still holds two rows.
        assertEquals(first, dao.saveDto(late));
        assertEquals(2, dao.countRows(null, null));
        assertEquals(2, dao.findAll("cacheOid", null).size());

        RawClockTimestampDTO back = (RawClockTimestampDTO) dao.findByOid(7L);
        assertEquals("LUNCH", back.getCause());
        assertEquals(new Date(NOW), back.getClockStampTs());
        assertEquals(Boolean.TRUE, back.getEnter());
        assertEquals(Boolean.TRUE, back.getSystemData());
        assertEquals(first, back.getCacheOid());

        // Both B1 stamps are unsent; early, clocked three minutes before late, comes first.
        List<RawClockTimestampDTO> unsent = dao.findUnsent("B1");
        assertEquals(early.getCacheOid(), unsent.get(0).getCacheOid());
        assertEquals(2, unsent.size());
        assertTrue(dao.findUnsent("B2").isEmpty());

        // probe differs from late only by 59 seconds and still finds it; once enter is flipped,
        // exists finds no row.
        RawClockTimestampDTO probe = stamp("B1", NOW + 59_000L, true, null);
        assertEquals(first, dao.findByDto(probe).getCacheOid());
        probe.setEnter(false);
        assertFalse(dao.exists(probe));

        // Cutoff one minute before NOW: only early, clocked at NOW - 3 min, lies before it, so
        // late is left out.
        List<RawClockTimestampDTO> history = dao.findLastHistory("ACME", "B1", new Date(NOW - MIN));
        assertEquals(1, history.size());
        assertEquals(early.getCacheOid(), history.get(0).getCacheOid());

        assertTrue(dao.deleteDto(late));
        assertEquals(1, dao.countRows(null, null));
    }

    @Test
    public void selectLastAndRetention() throws Exception {
        RawClockTimestampDao dao = new RawClockTimestampDao(app);
        // old and recent were sent, while oldUnsent never was; old and oldUnsent share the same
        // clock time ten days back.
        RawClockTimestampDTO old = stamp("B1", NOW - 10 * DAY, true, NOW - 9 * DAY);
        RawClockTimestampDTO recent = stamp("B1", NOW - DAY, true, NOW - DAY);
        RawClockTimestampDTO oldUnsent = stamp("B1", NOW - 10 * DAY, false, null);
        dao.saveDto(old);
        dao.saveDto(recent);
        dao.saveDto(oldUnsent);

        // The cutoff is passed as a millisecond string: at NOW recent is picked, five days back it
        // falls back to old, and twenty days back nothing qualifies.
        assertEquals(recent.getCacheOid(), dao.findLastSelected("ACME", "B1", "" + NOW).getCacheOid());
        assertEquals(old.getCacheOid(), dao.findLastSelected("ACME", "B1", "" + (NOW - 5 * DAY)).getCacheOid());
        assertNull(dao.findLastSelected("ACME", "B1", "" + (NOW - 20 * DAY)));

        // With a five-day limit, old, sent and ten days back, is deleted, while recent and the
        // never-sent oldUnsent remain.
        dao.deleteOldTimestamps(5);
        assertFalse(dao.exists(old));
        assertTrue(dao.exists(recent));
        assertTrue(dao.exists(oldUnsent));
    }

    @Test
    public void accessRulesAllowBadgeInPeriod() throws Exception {
        ReaderBadgeAccessRuleDao rules = new ReaderBadgeAccessRuleDao(app);
        RawClockTimestampDTO entry = stamp("B1", NOW, true, null);
        // With no rules stored, any badge is allowed.
        assertTrue(rules.isAccessAllowed(entry));

        ReaderBadgeAccessRuleDTO rule = new ReaderBadgeAccessRuleDTO();
        rule.setCompanyCode("ACME");
        rule.setBadgeCode("B1");
        rule.setBadgeCodeRfID("RF1");
        rule.setFromTs(new Date(NOW - DAY));
        rule.setToTs(new Date(NOW + DAY));
        rules.saveDto(rule);

        // The rule spans NOW - 1 day to NOW + 1 day and matches either badge code B1 or RFID code
        // RF1; outside that period, or for B2, access is refused.
        assertTrue(rules.isAccessAllowed(entry));
        assertTrue(rules.isAccessAllowed(stamp("RF1", NOW, true, null)));
        assertFalse(rules.isAccessAllowed(stamp("B1", NOW + 2 * DAY, true, null)));
        assertFalse(rules.isAccessAllowed(stamp("B2", NOW, true, null)));
        // A null end makes the rule open-ended, so two days ahead is allowed again.
        rule.setToTs(null);
        rules.saveDto(rule);
        assertTrue(rules.isAccessAllowed(stamp("B1", NOW + 2 * DAY, true, null)));
    }

    @Test
    public void textDateColumnKeepsMillisAndUnreadableRowIsDropped() throws Exception {
        // 30 456 ms past the minute, so a lost millisecond part would show in the comparison
        // below.
        long ts = NOW + 30_456L;
        RawClockTimestampDao dao = new RawClockTimestampDao(app) {
            {
                tableName = "TEXT_DATES";
                fieldTypes[Arrays.asList(fields).indexOf("clockStampTs")] = "TEXT";
                execSql(createTableSql());
                // Row 1 holds the date as text with milliseconds; row 2 holds a string in a format
                // the DAO cannot read.
                execSql("INSERT INTO TEXT_DATES(cacheOid, clockStampTs) VALUES (1, ?), (2, ?)",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(ts)), "15/12/2026");
            }
        };
        List<RawClockTimestampDTO> rows = dao.findAll("cacheOid", null);
        assertEquals(new Date(ts), rows.get(0).getClockStampTs());
        // The unreadable row stays in the list as null instead of failing the whole read.
        assertNull(rows.get(1));
    }

    @Test
    public void daoWithoutTableDescriptionFails() {
        // Construction itself must fail for a CacheableDTO DAO given this properties file.
        assertThrows(Exception.class, () -> new PersistentDao<CacheableDTO>(app, CacheableDTO.class, "db/orgSql.properties") { });
    }
}
