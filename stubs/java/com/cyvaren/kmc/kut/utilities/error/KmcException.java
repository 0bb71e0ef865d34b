// Stands in for the kmc capture SDK's error type (com.cyvaren.kmc.kut.utilities.error.KmcException),
// which no registry serves.
package com.cyvaren.kmc.kut.utilities.error;

public class KmcException extends Exception {
	public KmcException(String message) { super(message); }
}
