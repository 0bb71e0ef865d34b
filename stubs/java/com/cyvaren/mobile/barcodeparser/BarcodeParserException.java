// Stands in for the vendor's barcode parser error (com.cyvaren.mobile.barcodeparser.BarcodeParserException),
// from a library no registry serves: a message and the code BarcodeDataExtractor reads.
package com.cyvaren.mobile.barcodeparser;

public class BarcodeParserException extends Exception {
	private final int code;

	public BarcodeParserException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
