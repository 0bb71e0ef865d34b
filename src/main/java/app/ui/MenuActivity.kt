package app.ui

import android.os.Bundle

class MenuActivity : BaseActivity3(MenuFragment::class.java, { "Menu" }) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only after super.onCreate has finished the base setup.
        ensureReauthentication()
    }
}
