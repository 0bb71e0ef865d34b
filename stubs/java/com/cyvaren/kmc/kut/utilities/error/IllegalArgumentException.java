// Stands in for the kmc capture SDK's illegal-argument error (com.cyvaren.kmc.kut.utilities.error.IllegalArgumentException),
// which no registry serves: the cause a KmcRuntimeException carries for a missing argument.
package com.cyvaren.kmc.kut.utilities.error;

public class IllegalArgumentException extends java.lang.IllegalArgumentException {
	public IllegalArgumentException(String message) {
		super(message);
	}
}
