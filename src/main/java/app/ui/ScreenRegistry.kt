/*
 * Keeps a process-wide map from screen keys to screen types; fragment and activity keys are their
 * hash codes as strings. It also holds tracked and pending flags for home and account screens,
 * which decide when a refresh runs. accountTracked marks a type as tracked, and accountPending
 * later drops the key and marks that type pending. sendScreenEvent reopens the matching stream
 * only when both flags are set. The fragment and activity register and unregister calls also
 * subscribe to or close a CachedStream through StreamCache.
 */
package app.ui

import android.app.Activity
import androidx.fragment.app.Fragment

object ScreenRegistry {
    val screensByKey = HashMap<String, ScreenType>()
    @JvmField
    var homeTracked = false
    @JvmField
    var homePending = false
    @JvmField
    var accountTracked = false
    @JvmField
    var accountPending = false

    fun registerScreen(key: String, type: ScreenType) {
        screensByKey[key] = type
    }

    fun registerFragment(fragment: Fragment, stream : CachedStream, listener: StreamResultListener?, type: ScreenType = ScreenType.ACCOUNT_SCREEN) {
        // Registering the same object again overwrites its type, and the same key string is needed
        // later to unregister it.
        screensByKey[fragment.hashCode().toString()] = type
        StreamCache.subscribe(stream, listener)
    }

    fun registerActivity(activity: Activity, stream : CachedStream, listener: StreamResultListener?) {
        screensByKey[activity.hashCode().toString()] = ScreenType.ACCOUNT_SCREEN
        StreamCache.subscribe(stream, listener)
    }

    fun unregisterScreen(key: String) {
        screensByKey.remove(key)
    }

    /** A screen (by its control hash code) observes the accounts hot stream: it is tracked. */
    fun accountTracked(key: String, type: ScreenType) {
        registerScreen(key, type)
        // Any type other than HOME_SCREEN counts as an account screen.
        if (type == ScreenType.HOME_SCREEN) homeTracked = true else accountTracked = true
    }

    /** The screen's subscription ended: its event waits for sendScreenEvent. */
    fun accountPending(key: String) {
        // An unknown key returns early, so no pending flag is set without an earlier registration.
        val type = screensByKey.remove(key) ?: return
        if (type == ScreenType.HOME_SCREEN) homePending = true else accountPending = true
    }

    fun unregisterFragment(fragment: Fragment, stream : CachedStream) {
        screensByKey.remove(fragment.hashCode().toString())
        StreamCache.close(stream)
    }

    fun unregisterActivity(activity: Activity, stream : CachedStream) {
        screensByKey.remove(activity.hashCode().toString())
        StreamCache.close(stream)
    }

    fun sendPendingScreens() {
        // Only the account type is flushed here; a pending home event waits for
        // sendScreenEvent(HOME_SCREEN).
        sendScreenEvent(ScreenType.ACCOUNT_SCREEN)
    }

    fun sendScreenEvent(screenType: ScreenType) {
        // Example: tracked and pending both true with ACCOUNT_SCREEN clears pending before the
        // stream opens, so a second call does nothing until accountPending runs again; tracked
        // stays set.
        if (accountTracked && accountPending && screenType == ScreenType.ACCOUNT_SCREEN) {
            accountPending = false
            AccountsStreams().openNonCardAccountsStream()
        } else if (homeTracked && homePending && screenType == ScreenType.HOME_SCREEN) {
            homePending = false
            PreferredStreams().resetPreferredStreams()
        }
    }

    fun isAccountTracked(): Boolean {
        return accountTracked
    }

    // Sets the flag to the argument
    fun setAccountTracked(tracked: Boolean) {
        accountTracked = tracked
    }

    // Sets the flag to the argument
    fun setHomeTracked(tracked: Boolean) {
        homeTracked = tracked
    }
}
