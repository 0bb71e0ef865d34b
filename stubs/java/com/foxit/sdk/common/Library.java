// Stands in for the Foxit PDF SDK's licence entry point (com.foxit.sdk.common.Library), which Maven
// Central does not serve: init with a serial and key, release. Nothing is checked.
package com.foxit.sdk.common;

public final class Library {
	private static boolean initialized;

	private Library() {}

	public static int init(String serialNumber, String unlockKey) throws PDFException {
		if (serialNumber == null || unlockKey == null) throw new PDFException("missing licence");
		initialized = true;
		return 0;
	}

	public static void release() throws PDFException {
		initialized = false;
	}
}
