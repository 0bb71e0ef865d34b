package app.ui;

import java.io.Serializable;

public final class DatedText implements Serializable {
	
	public String text = null;
	public CalendarDate date = null;
	
	/**
	 * Leaves text and date null.
	 */
	public DatedText() { }
	public DatedText(String text, CalendarDate date) {
		this.text = text;
		this.date = date;
	}
}
