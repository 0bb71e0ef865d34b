package app.ui;

import java.io.Serializable;

/**
 * A bookable half-day (rdv_date), its value and label.
 */
public class AppointmentHalfDay implements Serializable {

	private static final long serialVersionUID = 1L;

	private String value;
	private String label;

	public void setValue(String value) { this.value = value; }
	public void setLabel(String label) { this.label = label; }
}
