/*
 * Declares creation of a region provider from product details and an id string.
 */
package com.cyvaren.mobile.sdk.document2;

public interface ProviderFactory {
	RegionProvider createProvider(ProductInfo source, String id);
}
