package com.cyvaren.mobile.sdk.document2;

/**
 * Builds a region provider from product details and an id.
 */
public interface ProviderFactory {
	RegionProvider make(ProductInfo source, String id);
}
