/*
 * Gathers the appointment page's data in one serializable bean filled through its setters; only
 * the appointment list has a getter. That getter returns the stored list itself, so a caller that
 * changes it changes this object's list.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The appointment page data (InfosRDV of the LSTRDV service): the appointments, the grounds,
 * half-days and types to book one, and the booking state flags.
 */
public class AppointmentInfos implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored apart from rdvList: nothing here keeps this count equal to the list's size.
	 */
	private int nbRDV;
	private ArrayList<Appointment> rdvList;
	private boolean isMaxTryNbReached;
	private boolean isCDCAvailable;
	private boolean isEventSent;
	private ArrayList<AppointmentGround> grounds;
	private ArrayList<AppointmentHalfDay> halfDays;
	private ArrayList<AppointmentType> types;

	public void setNbRDV(int nbRDV) { this.nbRDV = nbRDV; }
	public ArrayList<Appointment> getRdvList() { return rdvList; }
	public void setRdvList(ArrayList<Appointment> rdvList) { this.rdvList = rdvList; }
	public void setIsMaxTryNbReached(boolean value) { this.isMaxTryNbReached = value; }
	public void setIsCDCAvailable(boolean value) { this.isCDCAvailable = value; }
	public void setIsEventSent(boolean value) { this.isEventSent = value; }
	public void setGrounds(ArrayList<AppointmentGround> grounds) { this.grounds = grounds; }
	public void setHalfDays(ArrayList<AppointmentHalfDay> halfDays) { this.halfDays = halfDays; }
	public void setTypes(ArrayList<AppointmentType> types) { this.types = types; }
}
