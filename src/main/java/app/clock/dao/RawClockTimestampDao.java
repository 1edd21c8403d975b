/*
 * Reads and deletes raw clock timestamp rows. Every SQL text is taken by key from the properties
 * file named in the constructor and run with positional arguments through execSql and queryList.
 * exists goes through findByDto, which passes the record's badge, company, stamp time and enter
 * flag to findByBusinessKey.
 */
package app.clock.dao;

import android.content.Context;

import app.dao.PersistentDao;
import torratia.it.j_imsclockwork.db.dto.org.RawClockTimestampDTO;

import java.util.Date;
import java.util.List;

public class RawClockTimestampDao extends PersistentDao<RawClockTimestampDTO> {

    public RawClockTimestampDao(Context context) throws Exception {
        super(context, RawClockTimestampDTO.class, "db/orgSql.properties");
    }

    /**
     * The SQL under the key deleteOldRawClockTimestampDTO receives retentionDays as its only
     * parameter.
     */
    public void deleteOldTimestamps(Integer retentionDays) {
        execSql(properties.getProperty("deleteOldRawClockTimestampDTO"), new Object[]{retentionDays});
    }

    public List<RawClockTimestampDTO> findUnsent(String badgeCode) {
        return queryList(properties.getProperty("RawClockTimestampDTOUnsent"), new Object[]{badgeCode});
    }

    public boolean exists(RawClockTimestampDTO dto) {
        return findByDto(dto) != null;
    }

    public RawClockTimestampDTO findByDto(RawClockTimestampDTO dto) {
        return findByBusinessKey(dto.getBadgeCode(), dto.getCompanyCode(), dto.getClockStampTs(), dto.getEnter());
    }

    public RawClockTimestampDTO findByBusinessKey(String badgeCode, String companyCode, Date clockStampTs, Boolean enter) {
        List<RawClockTimestampDTO> results = queryList(properties.getProperty("RawClockTimestampDTOFromBusinessKey"), new Object[]{badgeCode, companyCode, clockStampTs, enter});

        // Null is returned when nothing matches and also when two or more rows match, so a
        // duplicated business key reads as absent and exists returns false for it.
        return (results != null && results.size() == 1) ? results.get(0) : null;
    }

    public List<RawClockTimestampDTO> findLastHistory(String companyCode, String badgeCode, Date clockStampTs) {

        return queryList(properties.getProperty("RawClockTimestampDTOLastHistoryFor"), new Object[]{companyCode, badgeCode, clockStampTs});
    }

    /**
     * sentTs is bound as a String, unlike the Date stamp used by the other lookups, and a single
     * row is returned only when exactly one matches.
     */
    public RawClockTimestampDTO findLastSelected(String strCodFiscale, String strMatricola, String sentTs) {
        List<RawClockTimestampDTO> results = queryList(properties.getProperty("RawClockTimestampDTOSelectLast"), new Object[]{strCodFiscale, strMatricola, sentTs});

        return (results != null && results.size() == 1) ? results.get(0) : null;
    }
}
