package app.ui;

import java.io.Serializable;

/**
 * A mail subject offered by the bank parameters (a "subject" element of FormatedSubjectMailsList):
 * its label, its value and the id of the group it belongs to.
 */
public class FormattedMailSubject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String label;
	private String value;
	private String groupId;

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
