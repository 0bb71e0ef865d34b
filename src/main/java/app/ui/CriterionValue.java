package app.ui;

import java.io.Serializable;

/**
 * One selectable value of a search criterion (label shown, value sent), read by CriteriaHandler.
 */
public class CriterionValue implements Serializable {

	private String label;
	private String value;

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

	/** Spinners list criterion values by their label. */
	@Override
	public String toString() {
		return label;
	}
}
