package host;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a device fact: the phone has Google Play services, installed and up to date.
 * Robolectric's device has none, and play-services-base reads their presence from a package signed
 * by Google. The app's own check (GooglePlayServicesChecker, IntentErrorDialog) runs unchanged and
 * gets the answer such a phone gives. Registered in robolectric.properties (test class path only).
 */
@Implements(GoogleApiAvailability.class)
public class ShadowGoogleApiAvailability {

	@Implementation
	protected int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	@Implementation
	protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
		return ConnectionResult.SUCCESS;
	}
}
