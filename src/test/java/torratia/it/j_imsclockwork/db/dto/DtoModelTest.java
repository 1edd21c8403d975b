/*
 * Checks the DTO model. A RawClockTimestampDTO survives a Jackson round trip with its clock time
 * cut to the whole minute, and clones start with no oid and clean. setCode fills the oid from a
 * code, and equality goes by class and oid alone.
 */
package torratia.it.j_imsclockwork.db.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;

import java.util.Date;

import torratia.it.j_imsclockwork.db.dto.org.RawClockTimestampDTO;
import torratia.it.j_imsclockwork.db.dto.org.ReaderBadgeAccessRuleDTO;

public class DtoModelTest {

    @Test
    public void timestampSurvivesJsonToTheMinute() throws Exception {
        RawClockTimestampDTO dto = new RawClockTimestampDTO();
        dto.setOid(5L);
        dto.setBadgeCode("B1");
        dto.setCompanyCode("ACME");
        dto.setReaderAcronym("R1");
        dto.setEnter(false);
        dto.setLatitude(45.5f);
        dto.setClockStampTs(new Date(1_700_000_045_678L));
        ObjectMapper mapper = new ObjectMapper();
        RawClockTimestampDTO back = mapper.readValue(mapper.writeValueAsString(dto), RawClockTimestampDTO.class);
        assertEquals(Long.valueOf(5), back.getOid());
        assertEquals("B1", back.getBadgeCode());
        assertEquals("ACME", back.getCompanyCode());
        assertEquals("R1", back.getReaderAcronym());
        assertEquals(Boolean.FALSE, back.getEnter());
        assertEquals(45.5f, back.getLatitude(), 0f);
        // 1_700_000_045_678 loses its 5_678 ms past the minute and comes back as
        // 1_700_000_040_000.
        assertEquals(1_700_000_040_000L, back.getClockStampTs().getTime());
        // The object Jackson builds comes back marked dirty, unlike the clones below.
        assertTrue(back.isDirtyData());
    }

    @Test
    public void clonesCodesAndIdentity() throws Exception {
        RawClockTimestampDTO dto = new RawClockTimestampDTO();
        dto.setOid(9L);
        dto.setBadgeCode("B1");
        for (Object copy : new Object[] {dto.cloneAsNew(), dto.deepCloneAsNew()}) {
            RawClockTimestampDTO c = (RawClockTimestampDTO) copy;
            // Both clones drop the oid and start clean while keeping the badge code.
            assertNull(c.getOid());
            assertFalse(c.isDirtyData());
            assertEquals("B1", c.getBadgeCode());
        }
        // The % signs are dropped and 1A is read as hexadecimal, 26, which becomes the oid;
        // getCode gives the bare 1A.
        dto.setCode("%1A%");
        assertEquals(Long.valueOf(26), dto.getOid());
        assertEquals("1A", dto.getCode());

        RawClockTimestampDTO same = new RawClockTimestampDTO();
        same.setOid(26L);
        // Equal although only the oid is set on same, so the other fields do not count.
        assertEquals(dto, same);
        assertEquals(dto.hashCode(), same.hashCode());
        same.setOid(27L);
        assertNotEquals(dto, same);
        ReaderBadgeAccessRuleDTO rule = new ReaderBadgeAccessRuleDTO();
        rule.setOid(26L);
        // The same oid on a different DTO class is not equal.
        assertFalse(rule.equals(dto));
    }
}
