package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersion {

	public AppVersion() {}

	/**
	 * Return android:versionCode value from app manifest, or null if no value was
	 * present or there was an error retrieving the information.
	 */
	public static Integer getVersionCode(Context context) {
		try {
			// Serves only to get the package name, which is the context's own package.
			ComponentName comp = new ComponentName(context, context.getClass());
			// versionCode is boxed, so null is returned only when the package lookup fails.
			return context.getPackageManager().getPackageInfo(comp.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Return android:versionName value from app manifest, or null if no value was
	 * present or there was an error retrieving the information.
	 */
	public static String getVersionName(Context context) {
		try {
			ComponentName comp = new ComponentName(context, context.getClass());
			// versionName is null when the manifest sets none, as well as when the lookup fails.
			return context.getPackageManager().getPackageInfo(comp.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public AppVersion(byte b) {}
}
