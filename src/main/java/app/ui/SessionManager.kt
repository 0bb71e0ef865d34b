package app.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.webkit.CookieManager

abstract class SessionManager {
    protected open fun createTimeoutIntent(newAndroidAlarmUpdate: Boolean): Intent? = null
    protected abstract fun getSessionDuration(): Long

    companion object {
        /**
         * -2 is always in the past, so isValid is false and hasExpired true. -1 means no deadline
         * was set, and hasExpired does not treat it as expired.
         */
        private const val SESSION_EXPIRED = -2L
        private const val SESSION_UNINITIALIZED = -1L
        var authenticated = false
        private var authenticatedUntil: Long = SESSION_UNINITIALIZED
        var disconnected = false
        private var instance: SessionManager? = null
        /**
         * While true, hasExpired reports expired whatever the deadline is. SessionWatcher clears it
         * when the launch activity is created.
         */
        var newInstance: Boolean = true

        /** For Java callers that reach the companion as SessionManager.companion. */
        @JvmField
        val companion: Companion = this

        fun isNewInstance(): Boolean = newInstance

        @JvmStatic
        fun isAuthenticated(): Boolean = authenticated

        @JvmStatic
        fun isDisconnected(): Boolean = disconnected

        /** Called once the launch activity has started from a clean state (SessionWatcher). */
        fun clearNewInstance() {
            newInstance = false
        }

        /** The login succeeded: the user counts as connected and the session deadline starts. */
        @JvmStatic
        fun markConnected() {
            authenticated = true
            disconnected = false
            startTimeout()
        }

        /**
         * Starts the session after a login made outside the login screen (the new-id screen): as after a login,
         * the post-login requests (the menu first), then Home on a fresh task, as the login's task holds it.
         * The response check the flag asks for has no source in the tree: the session starts either way (default path).
         */
        @JvmStatic
        fun startSession(shouldCheckResponse: Boolean = false) {
            markConnected()
            UserRepository().postLogin().filter { it !is LinkResponseLoading }.take(1)
                .observeOn(AppSchedulers.computation())
                .subscribe { AppContext.instance.startActivity(HomeActivity.createIntent(AppContext.instance)) }
        }

        /** A login attempt failed: nobody is authenticated. */
        @JvmStatic
        fun onLoginFailed() {
            authenticated = false
        }

        /**
         * Sets the alarm that fires the timeout broadcast at the deadline (request code 205,
         * the one disconnect cancels).
         */
        private fun scheduleTimeout(intent: Intent, atMillis: Long) {
            val context = AppContext.instance
            val pi = PendingIntent.getBroadcast(context, 205, intent, PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.set(AlarmManager.RTC, atMillis, pi)
        }

        @JvmStatic
        fun disconnect(fromSessionTimeoutBroadcast: Boolean = false, fromUser: Boolean = false) {
            AppHelpers.log(SessionCategory.messages, "Disconnect has been called with " +
                    " fromSessionTimeoutBroadcast = $fromSessionTimeoutBroadcast & fromUser = $fromUser and hasExpired() ${hasExpired()} ")
            if (hasExpired() || fromUser) {
                AppHelpers.log(SessionCategory.messages, "onUserDisconnected is called")
                ensureInstance()?.disconnectIfActive(fromSessionTimeoutBroadcast)
            }
        }

        /**
         * With no registered manager, one is taken from the repository and the deadline is forced
         * to expired, so earlier state never counts as a live session.
         */
        private fun ensureInstance(): SessionManager? {
            var currentInstance = instance
            if (currentInstance == null) {
                currentInstance = AppContext.instance.repository
                instance = currentInstance
                SessionCategory.logExpired("EISessionManager is null")
                AppHelpers.log(SessionCategory.messages, "EISessionManager.setExpired has been called")
                authenticatedUntil = SESSION_EXPIRED
            }
            return instance
        }

        /**
         * True only in the second half of a still-valid session. With a 600000 ms duration, a
         * deadline 200000 ms ahead is due and one 400000 ms ahead is not.
         */
        fun isRenewalDue(): Boolean {
            return authenticatedUntil >= System.currentTimeMillis() &&
                    authenticatedUntil <= System.currentTimeMillis() + ((ensureInstance()?.getSessionDuration() ?: 0L) / 2)
        }

        fun getSessionActivity() = if (ensureInstance() != null) SessionTimeoutActivity::class.java else null

        @JvmStatic
        fun isValid(): Boolean {
            return authenticatedUntil >= System.currentTimeMillis()
        }

        @JvmStatic
        fun disconnectSession() = ensureInstance()?.disconnect()

        /** Ends the session: it is marked expired, then disconnected (the bottom bar calls this when it has no entries). */
        @JvmStatic
        fun reset() {
            setExpired()
            disconnect()
        }

        fun createTimeoutIntent(fromViewModel: Boolean): Intent? = ensureInstance()?.run { createTimeoutIntent(fromViewModel) }

        @JvmStatic
        fun hasExpired(): Boolean {
            // This message also calls ensureInstance, so it can mark the session expired before
            // the return value is computed.
            AppHelpers.log(SessionCategory.messages, "hasExpired " +
                    "return ${
                        when {
                            ensureInstance() == null -> " instance == null"
                            newInstance -> "isNewInstanceOrGarbageCollected is true"
                            authenticatedUntil != SESSION_UNINITIALIZED -> " dateAuthenticatedUntil != SESSION_UNINITIALIZED and !isAuthenticated is ${!(authenticatedUntil >= System.currentTimeMillis())}"
                            else -> "false"
                        }
                    }")
            return ensureInstance() == null || newInstance || (authenticatedUntil != SESSION_UNINITIALIZED && authenticatedUntil < System.currentTimeMillis())
        }

        fun setExpired() {
            AppHelpers.log(SessionCategory.messages, "EISessionManager.setExpired has been called")
            authenticatedUntil = SESSION_EXPIRED
        }

        @JvmStatic
        fun getTimeoutMillis(): Long = ensureInstance()?.getSessionDuration() ?: 0

        @JvmStatic
        fun startTimeout() {
            // The deadline is stored and scheduled as an absolute wall-clock time, not a duration.
            // Without a manager it stays at -1.
            val timeoutMillis = ensureInstance()?.let { System.currentTimeMillis() + it.getSessionDuration() } ?: SESSION_UNINITIALIZED
            authenticatedUntil = timeoutMillis
            getSessionActivity()?.let {
                scheduleTimeout(Intent(AppContext.instance, it), timeoutMillis)
            }

        }

        @JvmStatic
        fun extendTimeout() {
            // Both sentinels are skipped, so this never starts a session that startTimeout did
            // not.
            if (authenticatedUntil > 0) {
                val timeoutMillis = ensureInstance()?.let { System.currentTimeMillis() + it.getSessionDuration() } ?: SESSION_EXPIRED
                authenticatedUntil = timeoutMillis
                getSessionActivity()?.let {
                    scheduleTimeout(Intent(AppContext.instance, it), timeoutMillis)
                }
            }

        }

        @JvmStatic
        fun refreshIfNeeded() {
            if (isRenewalDue()) {
                extendTimeout()
                ensureInstance()?.onRefresh()
            }
        }
    }

    /**
     * The most recently constructed manager becomes the one every static call uses.
     */
    init {
        instance = this
    }

    /**
     * This acts on the registered instance, which may not be this object.
     */
    open fun disconnectIfActive(softDisconnect: Boolean) {
        ensureInstance()?.disconnect()
    }

    open fun disconnect() {
        // Resetting to -1 means hasExpired no longer reports expired on the deadline's account.
        authenticatedUntil = SESSION_UNINITIALIZED
        PreferenceStore.apply {
            cachedPreferences = null
            cachedEditor = null
            memoryCache.cache.clear()
        }
        getSessionActivity()?.let { activityClass ->
            val context = AppContext.instance
            val i = Intent(context, activityClass)
            // cancel removes only an alarm whose PendingIntent has this request code and an equal
            // intent.
            val pi: PendingIntent = PendingIntent.getBroadcast(context, 205, i, PendingIntent.FLAG_IMMUTABLE)
            val alarmManager: AlarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pi)
        }
        CookieManager.getInstance().removeAllCookies(null)
        AppHelpers.log(CookieTrackingCategory.messages, "All cookies have been removed")
    }

    protected open fun onRefresh() {

    }
}
