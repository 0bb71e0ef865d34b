/*
 * Serializable pair of a text and its SmartDate; both public fields default to null.
 */
package app.ui;

import java.io.Serializable;

public final class DatedText implements Serializable {
	
	public String text = null;
	public SmartDate date = null;
	
	public DatedText() { }
	public DatedText(String text, SmartDate date) {
		this.text = text;
		this.date = date;
	}
}
