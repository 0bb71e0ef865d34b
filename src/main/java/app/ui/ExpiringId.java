package app.ui;

public class ExpiringId {
	
	/**
	 * 60 × 60 × 1000 = 3,600,000 ms.
	 */
	private static final long MAX_KEEP_TIME = 60*60*1000; // 1 hour
	
	private String id;
	private SmartDate date;
	
	public ExpiringId(String id) {
		this.id = id;
		this.date = new SmartDate();
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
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
	 * True only after more than an hour since creation or setDate; at exactly one hour it is not
	 * expired.
	 */
	public boolean isExpired() {
		return (getDate().getTimeInMillis() + MAX_KEEP_TIME < System.currentTimeMillis());
	}
}
