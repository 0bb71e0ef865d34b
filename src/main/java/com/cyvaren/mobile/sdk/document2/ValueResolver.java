/*
 * Declares translation of a property name into a resolved string value.
 */
package com.cyvaren.mobile.sdk.document2;

public interface ValueResolver {
	String translate(String propertyName);
}
