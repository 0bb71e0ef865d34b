package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A [LifecycleCallbacks] that checks, on each resumed activity that is not excluded, the
 * availability reported by [getAvailability], and reports it to the user when it is not met.
 * The checks only run when a list of excluded activities is provided.
 */
open class ErrorDialogComponent(private val excludedActivities: ArrayList<Class<Activity>>? = null) : LifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        // This is called on every resume, even when the check is then skipped.
        val availability = getAvailability()
        // A null exclusion list turns the whole check off, not just the exclusions.
        if (excludedActivities != null && !excludedActivities.contains(activity::class.java)) {

            if (!RootDetector.ChromiumCheck.isChromiumBuild() && availability != null) {

                val context: Context = activity
                val status = availability.checkAvailability(context)

                // Recoverable statuses are ignored; only unrecoverable ones lead to a disconnect
                // or an error.
                if (!availability.isRecoverableError(status)) {

                    // With a valid session the user is force-disconnected and no dialog is shown.
                    if (SessionManager.isValid()) {
                        SessionManager.disconnect(fromUser = true)
                    } else {
                        val message = availability.getErrorMessage(context, status)
                        val recourse = availability.createErrorDialogIntent(activity, status)

                        logError(availability.getErrorString(status))

                        // Create and display the right dialog component
                        val errorDialog = createErrorDialog(activity, message, recourse)
                        if (errorDialog != null) {
                            val fragmentActivity = activity as? FragmentActivity
                            fragmentActivity?.supportFragmentManager?.let {
                                // The early return skips the default dialog once the custom one is
                                // shown.
                                errorDialog.show(it, errorDialog.hashCode().toString())
                                return
                            }
                        }

                        // Fallback used when there is no custom dialog or the activity is not a
                        // FragmentActivity.
                        availability.showErrorDialog(activity, status)
                    }
                }
            }
        }
    }

    /**
     * Gets the actual [PlayServicesAvailability] component to use in this verification. By default,
     * the value is `null`, which means the operation will be skipped.
     */
    open fun getAvailability(): PlayServicesAvailability? = null

    /** Logs the provided error message. In this component, the action is disabled. */
    open fun logError(message: String) {}

    /**
     * Creates a [DialogFragment] that conveys the message in parameter with a recourse [Intent].
     * By default, the value is `null`, which means the default error dialog of the
     * [PlayServicesAvailability] is displayed instead.
     */
    open fun createErrorDialog(activity: Activity?, message: String, recourse: Intent?): DialogFragment? = null
}
