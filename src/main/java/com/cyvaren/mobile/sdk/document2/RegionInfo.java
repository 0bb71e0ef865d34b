/*
 * Declares the identifying strings for a region: its id, code, name and abbreviation.
 */
package com.cyvaren.mobile.sdk.document2;

public interface RegionInfo {
	String getRegionId();

	String getRegionCode();

	String getRegionName();

	String getRegionAbbreviation();
}
