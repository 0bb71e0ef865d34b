// Stands in for the Foxit PDF SDK's error type (com.foxit.sdk.common.PDFException), which Maven
// Central does not serve.
package com.foxit.sdk.common;

public class PDFException extends Exception {
	public PDFException(String message) { super(message); }
}
