/*
 * Declares a lookup that turns a description string into product details.
 */
package com.cyvaren.mobile.sdk.document2;

public interface DetailsProvider {
	ProductInfo findDetails(String desc);
}
