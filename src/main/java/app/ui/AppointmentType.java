package app.ui;

import java.io.Serializable;

/**
 * A kind of appointment (typeRDV), its code and label.
 */
public class AppointmentType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String label;

	public void setCode(String code) { this.code = code; }
	public void setLabel(String label) { this.label = label; }
}
