package app.ui;

import java.io.Serializable;

/**
 * A group of mail subjects from the bank parameters: its label and the id its subjects refer to.
 */
public class LabelSource implements Serializable {
	private static final long serialVersionUID = 1L;
	private String label;
	private String groupId;

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
