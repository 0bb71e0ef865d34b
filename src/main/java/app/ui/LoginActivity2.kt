package app.ui

import com.cic_prod.bad.R

import android.content.Intent
import android.os.Bundle

class LoginActivity2 : ParticipantDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppHelpers.isLaunchActivity(this)
    }

    /**
     * Back never leaves this screen; it only shows the default info dialog.
     */
    override fun onBackPressed() {
        // The back press is not passed on to the superclass
        AppHelpers.showInfoDialog(this, DialogPresets.defaultDialog())
    }

    companion object {
        /**
         * The login response travels as the "EXTRA_LOGIN_RESPONSE" extra, and the title is left
         * empty.
         */
        fun createIntent(response: LoginState): Intent {
            return Intent(AppHelpers.currentContext(), LoginActivity2::class.java)
                .putExtras(ParticipantDetailActivity.defaultsBundle(
                    title = "",
                    subtitle = appContext.getString(R.string.create_account_enter_login_cta),
                    fragmentClass = LoginFragment::class.java))
                .putExtra("EXTRA_LOGIN_RESPONSE", response)
        }
    }
}
