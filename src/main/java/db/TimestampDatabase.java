/*
 * Merges the timestamps the server returns into the local table, matching each one to an existing
 * row so that it is updated rather than stored twice.
 */
package db;

import android.content.Context;

import app.clock.dao.RawClockTimestampDao;
import torratia.it.j_imsclockwork.db.dto.org.RawClockTimestampDTO;

import java.util.Date;
import java.util.List;

/**
 * Writes the server's answer to an upload into the local store.
 */
public class TimestampDatabase {
    private final RawClockTimestampDao dao;

    public TimestampDatabase(Context context) throws Exception {
        dao = new RawClockTimestampDao(context);
    }

    /**
     * Each timestamp takes the cacheOid of its local row (found by business key), is marked sent
     * now and saved; one with no local row is inserted.
     */
    public void update(List<RawClockTimestampDTO> timestamps) {
        // Taken once before the loop, so every timestamp of the batch gets the same sent time.
        Date now = new Date();
        for (RawClockTimestampDTO ts : timestamps) {
            RawClockTimestampDTO local = dao.findByDto(ts);
            if (local != null) {
                // Copying the local cacheOid makes saveDto update that row; without it, a second
                // row would be inserted.
                ts.setCacheOid(local.getCacheOid());
            }
            ts.setLastServerUpdateTs(now);
            dao.saveDto(ts);
        }
    }
}
