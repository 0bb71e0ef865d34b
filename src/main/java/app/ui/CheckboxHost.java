package app.ui;

/**
 * Interface describing an object which can control a checkbox.
 */
public interface CheckboxHost {
	void setShowCheckbox(boolean showCheckbox);
	/**
	 * In CheckboxController, false disables only boxes that are unchecked.
	 */
	void setEnableCheckbox(boolean canDisable);
}
