package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the alarm SessionManager sets at the session deadline (request code 205) and
 * disconnects, as a session-timeout broadcast, when the session has expired by then.
 */
class SessionTimeoutActivity : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        SessionCategory.logExpired("timeout")
        SessionManager.disconnect(fromSessionTimeoutBroadcast = true)
    }
}
