/*
 * Maps each jurisdiction constant to a fixed integer code, and recovers the constant from a code
 * by linear search.
 */
package com.cyvaren.mobile.sdk.document2;

public enum Jurisdiction {
	ALABAMA(636033), ALASKA(636059), AMERICAN_SAMOA(604427), ARIZONA(636026), ARKANSAS(636021),
	BRITISH_COLUMBIA(636028), CALIFORNIA(636014), COAHUILA(636056), COLORADO(636020), CONNECTICUT(636006), DISTRICT_OF_COLUMBIA(636043), 
	DELAWARE(636011), FLORIDA(636010), GEORGIA(636055), GUAM(636019), HAWAII(636047), HIDALGO(636057), IDAHO(636050),
	ILLINOIS(636035), INDIANA(636037), IOWA(636018), KANSAS(636022),
	KENTUCKY(636046), LOUISIANA(636007), MAINE(636041), MANITOBA(636048), MARYLAND(636003), MASSACHUSETTS(636002),
	MICHIGAN(636032), MINNESOTA(636038), MISSISSIPPI(636051), MISSOURI(636030), MONTANA(636008),
	NEBRASKA(636054), NEW_BRUNSWICK(636017), NEW_HAMPSHIRE(636039), NEW_JERSEY(636036), NEW_MEXICO(636009),
	NEW_YORK(636001), NEWFOUNDLAND(636016), NORTH_CAROLINA(636004), NORTH_DAKOTA(636034),
	NOVA_SCOTIA(636013), OHIO(636023), OKLAHOMA(636058), ONTARIO(636012), OREGON(636029),
	PENNSYLVANIA(636025), PRINCE_EDWARD_ISLAND(604426), QUEBEC(604428), RHODE_ISLAND(636052), SASKATCHEWAN(636044),
	SOUTH_CAROLINA(636005), TENNESSEE(636053), STATE_DEPT_USA(636027), TEXAS(636015), US_VIRGIN_ISLANDS(636062),
	UTAH(636040), VERMONT(636024), VIRGINIA(636000), WASHINGTON(636045), WEST_VIRGINIA(636061),
	WISCONSIN(636031), WYOMING(636060), YUKON(604429), SOUTH_DAKOTA(636042);

	/**
	 * Set once by the constructor and afterwards only read through getCode.
	 */
	private int code;

	private Jurisdiction(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}

	/**
	 * Scans values() in declaration order and returns the first constant whose code equals id, so
	 * fromId(636014) yields CALIFORNIA. An unknown code throws IllegalArgumentException rather
	 * than returning null, so callers must catch it or check the code first. Each call walks a
	 * fresh copy of the values array, so the cost grows with the number of constants.
	 */
	public static Jurisdiction fromId(int id) {
		Jurisdiction[] values = values();
		for (Jurisdiction jurisdiction : values) {
			if (jurisdiction.getCode() == id) {
				return jurisdiction;
			}
		}
		throw new IllegalArgumentException("No jurisdiction found with the given ID");
	}
}
