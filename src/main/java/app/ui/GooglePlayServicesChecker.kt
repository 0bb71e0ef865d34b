/*
 * Adapts the GoogleApiAvailability singleton to the PlayServicesAvailability interface, and each
 * method passes its context, activity or error code straight through.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.internal.zac as ConnectionErrorMessages

internal class GooglePlayServicesChecker : PlayServicesAvailability {

	private val availability = GoogleApiAvailability.getInstance()

	override fun checkAvailability(context: Context): Int =
			availability.isGooglePlayServicesAvailable(context)

	/**
	 * This may return null when the library offers no resolution for this code.
	 */
	override fun createErrorDialogIntent(activity: Activity, errorCode: Int): Intent? {
		return availability.getErrorResolutionIntent(activity, errorCode, null)
	}

	override fun getErrorString(errorCode: Int): String {
		return availability.getErrorString(errorCode)
	}

	override fun showErrorDialog(activity: Activity, errorCode: Int) {
		// Cancelling the dialog finishes the activity, and show runs only if the library returned
		// a dialog for this code.
		availability.getErrorDialog(activity, errorCode, -99999, DialogInterface.OnCancelListener {
			activity.finish()
		})?.show()
	}

	override fun getErrorMessage(context: Context, errorCode: Int): String {
		// play-services-base 18.1.0 ships ConnectionErrorMessages obfuscated: zad is its getErrorMessage.
		return ConnectionErrorMessages.zad(context, errorCode)
	}

	override fun isRecoverableError(errorCode: Int): Boolean {
		return ConnectionResult.SUCCESS == errorCode
	}
}
