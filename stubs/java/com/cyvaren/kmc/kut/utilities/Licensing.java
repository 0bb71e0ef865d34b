// Stands in for the kmc capture SDK's licence entry point (com.cyvaren.kmc.kut.utilities.Licensing),
// which no registry serves. Keeps the key; nothing is checked.
package com.cyvaren.kmc.kut.utilities;

public final class Licensing {
	private static String licenseKey;

	private Licensing() {}

	public static int setMobileSDKLicense(String key) {
		licenseKey = key;
		return 0;
	}
}
