/*
 * Declares a lookup that turns a resource string into parsed document information.
 */
package com.cyvaren.mobile.sdk.document2;

public interface DocumentInfoProvider {
	DocumentInfo findDocumentInfo(String resource);
}
