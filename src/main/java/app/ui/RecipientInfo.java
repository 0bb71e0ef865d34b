/*
 * Describes a recipient: a numeric id, a subject id, an availability flag, first and family names,
 * an agency code and a label, plus three bit constants.
 */
package app.ui;

import java.io.Serializable;

public class RecipientInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The constants are distinct powers of two, so each has its own bit and they combine without
	 * collision; for example, RECIPIENT_COUNSELOR | RECIPIENT_BULK is 5.
	 */
	public static final int RECIPIENT_COUNSELOR = 0x01;
	public static final int RECIPIENT_AGENCY = 0x02;
	public static final int RECIPIENT_BULK = 0x04;
	
	private int recipientId;	
	private String subjectId;
	private boolean isAvailable;
	
	private String firstName;
	private String familyName;
	private String agencyCode;
	private String label;

	/**
	 * Only the four text fields are reset; recipientId starts at 0, isAvailable at false and
	 * subjectId at null from Java's field defaults.
	 */
	public RecipientInfo() {
		this.firstName = null;
		this.familyName = null;
		this.agencyCode = null;
		this.label = null;
	}

	public int getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(int recipientId) {
		this.recipientId = recipientId;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public void setAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFamilyName() {
		return familyName;
	}
	
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	
	public String getAgencyCode() {
		return agencyCode;
	}

	public void setAgencyCode(String agencyCode) {
		this.agencyCode = agencyCode;
	}
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	
	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
}
