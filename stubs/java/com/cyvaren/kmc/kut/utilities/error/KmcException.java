// Stands in for the kmc capture SDK's error type (com.cyvaren.kmc.kut.utilities.error.KmcException),
// which no registry serves.
package com.cyvaren.kmc.kut.utilities.error;

public class KmcException extends Exception {
	private final ErrorInfo errorInfo;

	public KmcException(String message) {
		super(message);
		errorInfo = ErrorInfo.KMC_GN_UNKNOWN_ERROR;
	}

	public KmcException(ErrorInfo errorInfo) {
		super(String.valueOf(errorInfo));
		this.errorInfo = errorInfo;
	}

	public ErrorInfo getErrorInfo() { return errorInfo; }
}
