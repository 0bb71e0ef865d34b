/*
 * A pause starts a 2000 ms TimeoutTask on the shared AppContext timer. On the next resume, the
 * session is expired when AppContext.timedOut is set, the session is valid, the activity is not
 * exempt and the automatic-disconnect preference is true. Every resume then cancels the task and
 * timer and clears timedOut.
 */
package app.ui

import android.app.Activity
import com.google.gson.reflect.TypeToken
import java.util.Timer

abstract class BackgroundDisconnectTracker(private val excludedActivities: ArrayList<Class<Activity>>? = null) : LifecycleCallbacks {

    private var suppressDisconnect = false

    override fun onActivityResumed(activity: Activity) {

        val appContext = AppContext.instance
        if (appContext.timedOut && SessionManager.isValid() &&
            !suppressDisconnect &&
            !(activity?.javaClass?.isAnnotationPresent(RuntimeTypeMarker::class.java)
                ?: false || activity?.intent?.getBooleanExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", false) ?: false)
        ) {
            if (PreferenceStore.getValue("DECONNEXION_AUTOMATIC", TypeToken.get(Boolean::class.javaPrimitiveType!!), false) == true) {
                SessionCategory.logExpired("DisconnectInBackgroundComponent onActivityResumed if condition is true ")
                SessionManager.setExpired()

            }
        }

        // Pausing an excluded activity sets this flag, and it spares only the next resume; it is
        // cleared here after the check above has read it.
        if (suppressDisconnect) {
            suppressDisconnect = false
        }

        appContext.timeoutTask?.cancel()
        appContext.timer?.cancel()
        appContext.timedOut = false
    }

    override fun onActivityPaused(activity: Activity) = with(AppContext.instance) {

        timer = Timer()
        val task = TimeoutTask(this)
        timeoutTask = task
        timer!!.schedule(task, 2000)

        // The timer is still scheduled here; the flag only skips the expiry check on the following
        // resume.
        if (excludedActivities?.contains(activity?.javaClass) == true) {
            suppressDisconnect = true
        }
    }
}
