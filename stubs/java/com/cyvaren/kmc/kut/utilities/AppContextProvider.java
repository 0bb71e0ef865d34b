// Stands in for the kmc capture SDK's context holder (com.cyvaren.kmc.kut.utilities.AppContextProvider),
// which no registry serves. Keeps the application context the SDK works with.
package com.cyvaren.kmc.kut.utilities;

import android.content.Context;

public final class AppContextProvider {
	private static Context context;

	private AppContextProvider() {}

	public static void setContext(Context value) {
		context = value == null ? null : value.getApplicationContext();
	}

	public static Context getContext() { return context; }
}
