package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable day with its hour ranges; date starts null, hours as an empty list.
 */
public class DateHours implements Serializable {
    private static final long serialVersionUID = 1L;
    private SmartDate date;
    private ArrayList<TimeSlot> hours;

	public DateHours() {
		date = null;
		hours = new ArrayList<TimeSlot>();
	}
	/**
	 * @return the date
	 */
	public SmartDate getDate() {
		return date;
	}
	/**
	 * @param date the date to set
	 */
	public void setDate(SmartDate date) {
		this.date = date;
	}
	/**
	 * @return the hours
	 */
	public ArrayList<TimeSlot> getHours() {
		// The live list is returned, not a copy.
		return hours;
	}
	/**
	 * @param hours the hours to set
	 */
	public void setHours(ArrayList<TimeSlot> hours) {
		this.hours = hours;
	}
}
