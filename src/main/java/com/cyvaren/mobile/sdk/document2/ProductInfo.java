package com.cyvaren.mobile.sdk.document2;

/**
 * getWidth (issuer number) and getLength (version) return int, unlike name and description.
 */
public interface ProductInfo {
	int getWidth();

	int getLength();

	String getName();

	String getDescription();
}
