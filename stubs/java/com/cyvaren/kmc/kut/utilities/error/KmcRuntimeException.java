// Stands in for the kmc capture SDK's unchecked error (com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException),
// which no registry serves: carries the ErrorInfo it was thrown with.
package com.cyvaren.kmc.kut.utilities.error;

public class KmcRuntimeException extends RuntimeException {
	private final ErrorInfo errorInfo;

	public KmcRuntimeException(ErrorInfo errorInfo) {
		super(String.valueOf(errorInfo));
		this.errorInfo = errorInfo;
	}

	public KmcRuntimeException(ErrorInfo errorInfo, Throwable cause) {
		super(String.valueOf(errorInfo), cause);
		this.errorInfo = errorInfo;
	}

	public ErrorInfo getErrorInfo() { return errorInfo; }
}
