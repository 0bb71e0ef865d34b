// Stands in for the resource class of the Foxit PDF SDK's UI extensions (com.foxit.uiextensions.R),
// which Maven Central does not serve. In a merged app a library's R points at the app's merged
// resources; the entries the app reads point at the app's own resources of the same name.
package com.foxit.uiextensions;

public final class R {
	private R() {}

	public static final class attr {
		public static final int switchStyle = com.cic_prod.bad.R.attr.switchStyle;
	}

	public static final class color {
		public static final int black = com.cic_prod.bad.R.color.black;
	}

	public static final class string {
		public static final int app_name = com.cic_prod.bad.R.string.app_name;
	}
}
