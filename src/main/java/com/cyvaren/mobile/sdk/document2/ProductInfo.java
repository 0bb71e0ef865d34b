package com.cyvaren.mobile.sdk.document2;

/**
 * findRegion and findLines return int, unlike vendor and id.
 */
public interface ProductInfo {
	String findVendor();

	int findRegion();

	int findLines();

	String findId();
}
