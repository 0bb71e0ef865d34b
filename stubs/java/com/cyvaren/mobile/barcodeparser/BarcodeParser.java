// Stands in for the vendor's ID barcode parser (com.cyvaren.mobile.barcodeparser.BarcodeParser), a library
// no registry serves. Its barcode definitions are not rebuilt: it knows no ID type, so hasBarcode is false
// and parse refuses every text.
package com.cyvaren.mobile.barcodeparser;

import java.util.Map;

public class BarcodeParser {
	/** The code of a text whose ID type has no barcode definition. */
	public static final int UNKNOWN_ID_TYPE = 1;

	public boolean hasBarcode(String idPrefix) {
		return false;
	}

	public Map<String, String> parse(String text, String idType) throws BarcodeParserException {
		throw new BarcodeParserException(UNKNOWN_ID_TYPE, "no barcode definition for " + idType);
	}
}
