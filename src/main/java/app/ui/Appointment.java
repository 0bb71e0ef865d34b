/*
 * Holds one advisor appointment as a mutable, serializable bean that is filled through its
 * setters; screens read back the start date, start and end times, advisor name, place name and
 * subject through the getters. The start date and the start time are kept as two separate
 * SmartDate values, as are the creation date and time.
 */
package app.ui;

import java.io.Serializable;

/**
 * One appointment with an advisor (LTABLE_RDV of the LSTRDV service), filled by AppointmentSaxHandler.
 */
public class Appointment implements Serializable {

	/**
	 * Fixing this value means Java serialization compares it, not a value computed from the
	 * class's shape; a stream written with a different value fails to read with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every String and SmartDate field stays null until its setter is called.
	 */
	private String id;
	private SmartDate startDate;
	private SmartDate startTime;
	private SmartDate endTime;
	private SmartDate creationDate;
	private SmartDate creationTime;
	private String cdcId;
	private String cdcName;
	private String placeType;
	private String placeName;
	private String placeAddress;
	private String bank;
	private String counter;
	private String office;
	private String lib;
	/**
	 * False until setIsCancelable is called.
	 */
	private boolean isCancelable;

	public void setId(String id) { this.id = id; }
	public SmartDate getStartDate() { return startDate; }
	public void setStartDate(SmartDate startDate) { this.startDate = startDate; }
	public SmartDate getStartTime() { return startTime; }
	public void setStartTime(SmartDate startTime) { this.startTime = startTime; }
	public SmartDate getEndTime() { return endTime; }
	public void setEndTime(SmartDate endTime) { this.endTime = endTime; }
	public void setCreationDate(SmartDate creationDate) { this.creationDate = creationDate; }
	public void setCreationTime(SmartDate creationTime) { this.creationTime = creationTime; }
	public void setCdcId(String cdcId) { this.cdcId = cdcId; }
	/** The advisor's name. */
	public String getCdcName() { return cdcName; }
	public void setCdcName(String cdcName) { this.cdcName = cdcName; }
	public void setPlaceType(String placeType) { this.placeType = placeType; }
	public String getPlaceName() { return placeName; }
	public void setPlaceName(String placeName) { this.placeName = placeName; }
	public void setPlaceAddress(String placeAddress) { this.placeAddress = placeAddress; }
	public void setBank(String bank) { this.bank = bank; }
	public void setCounter(String counter) { this.counter = counter; }
	public void setOffice(String office) { this.office = office; }
	/** The appointment's subject. */
	public String getLib() { return lib; }
	public void setLib(String lib) { this.lib = lib; }
	public void setIsCancelable(boolean isCancelable) { this.isCancelable = isCancelable; }
}
