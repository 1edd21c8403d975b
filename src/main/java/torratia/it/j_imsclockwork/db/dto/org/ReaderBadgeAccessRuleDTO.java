/*
 * Carries one badge access rule as a JSON-mapped record: the badge and its RFID/NFC code, the
 * company, a validity window from fromTs to toTs, and an action code telling insert apart from
 * delete-all. Only @JsonProperty fields are mapped and unknown JSON properties are ignored.
 */
package torratia.it.j_imsclockwork.db.dto.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonFormat.Shape;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import torratia.it.j_imsclockwork.db.dto.CacheableDTO;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, fieldVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class ReaderBadgeAccessRuleDTO extends CacheableDTO {

	public static final int DELETE_ALL_ACTION_CODE = -1;

	public static final int INSERT_ACTION_CODE = 1;

	@JsonProperty
	protected String badgeCode; // CODICE DELLA TESSERA PER LA LETTURA
	
	@JsonProperty
	protected String badgeCodeRfID; // CODICE NFC
	
	@JsonProperty 
	protected String companyCode; // CODICE AZIENDALE
	
	/**
	 * The pattern keeps only minutes, so seconds are dropped when these dates pass through JSON.
	 */
	@JsonFormat(pattern="dd/MM/yyyy HH:mm", shape = Shape.STRING)
	@JsonProperty
	protected Date fromTs; // DATA DI ATTIVAZIONE REGOLA
	
	@JsonFormat(pattern="dd/MM/yyyy HH:mm", shape = Shape.STRING)
	@JsonProperty
	protected Date toTs; // DATA DI SCADENZA REGOLA
	
	/**
	 * A primitive int, so a rule whose action code is never set holds 0, which matches neither
	 * DELETE_ALL_ACTION_CODE nor INSERT_ACTION_CODE.
	 */
	@JsonProperty
	protected int actionCode; // CODICE DI MODIFICA  (INSERIMENTO / CANCELLAZIONE TOTALE)
	
	public int getActionCode() {
		return actionCode;
	}

	public String getBadgeCode() {
		return badgeCode;
	}

	public String getBadgeCodeRfID() {
		return badgeCodeRfID;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public Date getFromTs() {
		return fromTs;
	}

	public Date getToTs() {
		return toTs;
	}

	public void setBadgeCode(String badgeCode) {
		this.badgeCode = badgeCode;
	}

	public void setBadgeCodeRfID(String badgeCodeRfID) {
		this.badgeCodeRfID = badgeCodeRfID;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public void setFromTs(Date fromTs) {
		this.fromTs = fromTs;
	}

	public void setToTs(Date toTs) {
		this.toTs = toTs;
	}

	public void setActionCode(int actionCode) {
		this.actionCode = actionCode;
	}
}
