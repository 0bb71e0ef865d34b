package app.ui

import android.os.Bundle

class MenuActivity : BaseActivity3(MenuFragment::class.java, { "Menu" }) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only after super.onCreate has finished the base setup.
        ensureReauthentication()
    }

    /** An expired session sends the user back to the login screen (SessionManager.disconnect acts only then). */
    private fun ensureReauthentication() {
        SessionManager.disconnect()
    }
}
