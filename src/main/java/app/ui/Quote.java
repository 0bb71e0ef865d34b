/*
 * Serializable quote record of public string fields and a date; toString yields only the label,
 * which may be null.
 */
package app.ui;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Quote implements Serializable {
	public String label = null;
	public String marketValue = null;
	public String value = null;
	public SmartDate date = null;
	public String dateOpen = null;
	@Override
	public String toString() {
		return label;
	}
}
