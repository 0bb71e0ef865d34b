/*
 * Customises ErrorDialogComponent in three ways. Availability comes from a new
 * GooglePlayServicesChecker. Errors are logged as warnings through a localized template with the
 * reason filled in. The dialog callback launches the pending intent and then finishes the
 * activity.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.cic_prod.bad.R

class IntentErrorDialog(
    exludedActivites: java.util.ArrayList<Class<Activity>>,
) : ErrorDialogComponent(exludedActivites) {

    override fun getAvailability(): PlayServicesAvailability =
        GooglePlayServicesChecker()

    override fun logError(reason: String) {
        AnalyticsTracker3.reportError(
            TemplateFormatter(EIApplication.instance.getText(R.string.couldNotStartPlayServices)).put("reason", reason).format().toString(),
            LogLevel.WARNING
        )
    }

    override fun createErrorDialog(
        activity: Activity?,
        errorMessage: String,
        pendingIntent: Intent?,
    ): DialogFragment = DialogPresets.errorDialog(errorMessage, activity, EIApplication.instance.getString(R.string.a4sSynchronizationCancelled)) {
            // A null activity skips the launch, and the null-safe finish below also does nothing,
            // so the callback is then a no-op.
            if (activity != null) {
                AppHelpers.startActivitySafely(activity, pendingIntent)
            }
            activity?.finish()

        }

}
