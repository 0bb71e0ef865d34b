package app.ui

import java.io.Serializable

/** What a link needs before it can be opened (here: a logged-in session). */
class Prerequisites : Serializable {
    private var authenticated = false

    fun isAuthenticated(): Boolean = authenticated

    fun setAuthenticated(value: Boolean) {
        authenticated = value
    }
}
