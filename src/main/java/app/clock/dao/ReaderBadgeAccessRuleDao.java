/*
 * Decides whether a clock stamp is allowed by reader badge access rules. With an empty rule table
 * every stamp passes; otherwise a stamp passes only when the rule query returns at least one row.
 */
package app.clock.dao;

import android.content.Context;

import app.dao.PersistentDao;
import torratia.it.j_imsclockwork.db.dto.org.RawClockTimestampDTO;
import torratia.it.j_imsclockwork.db.dto.org.ReaderBadgeAccessRuleDTO;

import java.util.List;

public class ReaderBadgeAccessRuleDao extends PersistentDao<ReaderBadgeAccessRuleDTO> {
    public ReaderBadgeAccessRuleDao(Context context) throws Exception {
        super(context, ReaderBadgeAccessRuleDTO.class, "db/orgSql.properties");
    }

    public boolean isAccessAllowed(RawClockTimestampDTO dto) {
        long tableCount = countRows("", "");
        // Without any configured rules every access is allowed.
        boolean isEmptyAccessTable = tableCount == 0L;
        boolean isVerificationSuccessful = isEmptyAccessTable;
        if (!isEmptyAccessTable) {
            // Company code, badge code and stamp time are bound to the query in that order.
            List<ReaderBadgeAccessRuleDTO> ruleDTOS = queryList(properties.getProperty("ReaderBadgeAccessRuleDTOCheckAllowed"), new Object[]{dto.getCompanyCode(), dto.getBadgeCode(), dto.getClockStampTs()});
            // A null or empty list leaves the result false, so the stamp is refused.
            if (ruleDTOS != null && ruleDTOS.size() > 0) {
                isVerificationSuccessful = true;
            }
        }

        return isVerificationSuccessful;
    }
}
