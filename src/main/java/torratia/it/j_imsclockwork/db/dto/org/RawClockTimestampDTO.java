/*
 * Carries one clock stamp as a JSON-mapped record: badge and company code, when the stamp was
 * made, created and processed, latitude and longitude, direction and cause, and the system, reader
 * and scan mode behind it. The string constants name system acronyms and scan-mode codes, and
 * getScanModeList gathers the six scan-mode codes. Only @JsonProperty fields are mapped, unknown
 * JSON properties are ignored, and the three dates travel as text in a day/month/year hour:minute
 * pattern.
 */
package torratia.it.j_imsclockwork.db.dto.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonFormat.Shape;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import torratia.it.j_imsclockwork.db.dto.CacheableDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(getterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE, fieldVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class RawClockTimestampDTO extends CacheableDTO {

	private static final long serialVersionUID = 1L;

	public final static String TORRATIA_SYSTEM_CLOCK = "J-IMSClockWork";
	
	public final static String TORRATIA_SYSTEM_COURSE = "J-IMSClockCourse";
	
	public final static String SOLARI_SYSTEM = "SOLARI_SYSTEM";
	
	public final static String WORK_ATTENDANCE_CLOCK = "WORK_CLOCK"; //work clock system code
	
	public final static String COURSE_ATTENDANCE_CLOCK = "COURSE_CLOCK";

	public static final String SCAN_MAGNETIC_BADGE = "MAGNETIC_STRIP";
	
	public static final String SCAN_QR_CODE = "QR_CODE";
	
	public static final String SCAN_FINGER_PRINT = "FINGER_PRINT";
	
	public static final String SCAN_FACE_ID = "FACE_ID";
	
	public static final String SCAN_RETINA = "RETINA_SCAN";
	
	public static final String SCAN_RFID_NFC = "RFID_NFC";
	
	@JsonProperty
	protected String badgeCode;         // CODICE TESSERA

	/**
	 * The pattern has no seconds, so a JSON round trip truncates each timestamp to the minute:
	 * 08:15:42 comes back as 08:15.
	 */
	@JsonFormat(pattern="dd/MM/yyyy HH:mm", shape = Shape.STRING)
	@JsonProperty
	protected Date clockStampTs;     // DATA E ORA DI TIMBRATURA

	/**
	 * Boxed, so an absent coordinate stays null rather than 0.
	 */
	@JsonProperty
	protected Float latitude; // LATITUDINE

	@JsonProperty
	protected Float longitude; // LONGITUDINE

	@JsonFormat(pattern="dd/MM/yyyy HH:mm", shape = Shape.STRING)
	@JsonProperty
	protected Date parsedTs;        // DATA E ORA PROCESSAMENTO TIMBRATURA

	/**
	 * Hides the creationTs field inherited from CacheableDTO; the overridden getter and setter
	 * below use this one, so the inherited field is not reached through them.
	 */
	@JsonFormat(pattern="dd/MM/yyyy HH:mm", shape = Shape.STRING)
	@JsonProperty
	protected Date creationTs;      // DATA E ORA CREAZIONE TIMBRATURA

	@JsonProperty
	protected String cause; // CAUSALE

	/**
	 * Boxed, so null is a third state besides true and false.
	 */
	@JsonProperty
	protected Boolean enter; // DIREZIONE DI LETTURA (TRUE==ENTRATA FALSE==USCITA)
	
	@JsonProperty
	protected String typeCode; // TIPO DELLE TIMBRATURE

	@JsonProperty
	protected String clockSystemAcronym ; //ACRONIMO DEL PRODOTTO ORIGINALE DAL QUALE SONO STATE IMPORTATE

	@JsonProperty
	protected String readerAcronym ; // ACRONIMO DEL LETTORE
	
	@JsonProperty
	protected String companyCode ; // CODICE DELL'AZIENDA
	
	@JsonProperty
	protected String scanMode; // MODALITA DI SCANSIONE

	/**
	 * All fields start null, as none has an initializer.
	 */
	public RawClockTimestampDTO() {
		super();
	}

	public String getBadgeCode() {
		return badgeCode;
	}

	public String getCause() {
		return cause;
	}

	public Date getClockStampTs() {
		return clockStampTs;
	}

	public String getClockSystemAcronym() {
		return clockSystemAcronym;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	@Override
	public Date getCreationTs() {
		return creationTs;
	}

	public Boolean getEnter() {
		return enter;
	}

	public Float getLatitude() {
		return latitude;
	}

	public Float getLongitude() {
		return longitude;
	}

	public Date getParsedTs() {
		return parsedTs;
	}

	public String getReaderAcronym() {
		return readerAcronym;
	}

	public String getScanMode() {
		return scanMode;
	}
	
	/**
	 * Builds a new mutable list on each call, in alphabetical order of the code values, so a
	 * caller can change it without affecting other callers.
	 */
	public List<String> getScanModeList() {
		List <String> scanList = new ArrayList<String>();
		scanList.add(SCAN_FACE_ID);
		scanList.add(SCAN_FINGER_PRINT);
		scanList.add(SCAN_MAGNETIC_BADGE);
		scanList.add(SCAN_QR_CODE);
		scanList.add(SCAN_RETINA);
		scanList.add(SCAN_RFID_NFC);
		return scanList;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setBadgeCode(String badgeCode) {
		this.badgeCode = badgeCode;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public void setClockStampTs(Date clockStampTs) {
		this.clockStampTs = clockStampTs;
	}

	public void setClockSystemAcronym(String clockSystemAcronym) {
		this.clockSystemAcronym = clockSystemAcronym;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	@Override
	public void setCreationTs(Date creationTs) {
		this.creationTs = creationTs;
	}

	public void setEnter(Boolean direction) {
		this.enter = direction;
	}

	public void setLatitude(Float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Float longitude) {
		this.longitude = longitude;
	}

	public void setParsedTs(Date parsedTs) {
		this.parsedTs = parsedTs;
	}

	public void setReaderAcronym(String readerAcronym) {
		this.readerAcronym = readerAcronym;
	}

	/**
	 * Stores any string; nothing here checks it against getScanModeList.
	 */
	public void setScanMode(String scanMode) {
		this.scanMode = scanMode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}	
		
}
