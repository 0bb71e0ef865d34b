// Stands in for the kmc capture SDK's licence entry point (com.cyvaren.kmc.kut.utilities.Licensing),
// which no registry serves. Like a licence server that can't be reached, it always refuses: no key
// is taken and the SDK stays unlicensed (ImageProcessor then refuses to process).
package com.cyvaren.kmc.kut.utilities;

public final class Licensing {
	/** The code returned for a refused licence. */
	public static final int LICENSE_REFUSED = -1;

	private Licensing() {}

	public static int setMobileSDKLicense(String key) {
		return LICENSE_REFUSED;
	}

	public static boolean isLicensed() {
		return false;
	}
}
