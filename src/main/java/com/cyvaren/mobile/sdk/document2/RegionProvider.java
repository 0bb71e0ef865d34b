/*
 * Declares a lookup that turns a string buffer into region information.
 */
package com.cyvaren.mobile.sdk.document2;

public interface RegionProvider {
	RegionInfo findRegion(String buffer);
}
