package app.ui

import android.content.Intent

/**
 * A screen to open once the login is done instead of Home (e.g. reached through a link before
 * login). The login reads it with [current] when it builds the task after authentication.
 */
class PendingNavigation(val intent: Intent) {
    companion object {
        private var pending: PendingNavigation? = null

        fun current(): PendingNavigation? = pending
    }
}
