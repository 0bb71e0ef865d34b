/*
 * Defines the hook UsIdDataExtractor calls to turn each raw date string into its stored form.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.document2.DocumentInfo;

interface DateFormatter {
	String formatDate(String string, String region, DocumentInfo docInfo);
}
