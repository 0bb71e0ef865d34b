package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.cic_prod.bad.R

class ConsentActivity2 : SingleFragmentActivity4(AuthConsentFragment::class.java) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appBar = this.findViewById<View>(R.id.app_bar_layout)
        // The consent screen is shown without the app bar, and the missing view is tolerated.
        appBar?.visibility = View.GONE
    }

    companion object {

        fun createIntent(context: Context, request: AuthorizationRequest, previousLogoYPos: Float): Intent {
            val title = request.consentTitle
            val body = request.consentText
            // Button 1 is allow and button 2 is deny. AuthConsentFragment maps them to RESULT_OK and
            // RESULT_CANCELED.
            val button1 = AppContext.getInstance().getString(R.string.auth_dialog_btn_allow)
            val button2 = AppContext.getInstance().getString(R.string.auth_dialog_btn_deny)
            val arguments = OptinFragment.createArguments(title, body, button1Text = button1, button2Text = button2,
                    image = request.client?.logoBase64)
            // The key must match the one AuthConsentFragment reads for the logo animation start
            // position.
            arguments.putFloat("EXTRA_PREVIOUS_LOGO_Y_POS", previousLogoYPos)
            return SingleFragmentActivity.createIntentDefaults(context, ConsentActivity2::class.java,
                    bundle = arguments)
        }
    }
}
