// Stands in for the kmc SDK's version (com.cyvaren.kmc.kut.utilities.SdkVersion), which no registry serves.
// The vendor's engine is not here, so it has no release number: the version is 0.
package com.cyvaren.kmc.kut.utilities;

public final class SdkVersion {
	private SdkVersion() {}

	public static String getSdkVersion() {
		return "0";
	}
}
