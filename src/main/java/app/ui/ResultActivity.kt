/*
 * Hosts AuthFlowFragment without a toolbar and builds the intent that opens it with the result of
 * an authorization request. buildResultIntent picks the headline from isAuthorized() and the
 * layout from returnCode, then adds the response, the previous logo position and the OAuth2
 * parameters to the fragment arguments. The OAuth2 parameters also go into the activity bundle.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

class ResultActivity : SingleFragmentActivity4(AuthFlowFragment::class.java) {
    companion object IntentFactory {
        fun buildResultIntent(context: Context, response: AuthorizationRequest, oauth2Params: HashMap<String, Any?>, logoYPos: Float): Intent {
            // When the request has no client name, the fallback string resource is shown instead.
            val merchantName = response.client?.name ?: EIApplication.instance.getString(R.string.re_demo_client_spotify)
            val displayedMerchantName = replaceSpacesWithNbsp(merchantName)

            // isAuthorized() only chooses the headline wording; the layout is chosen separately
            // from returnCode below.
            val message = if (response.isAuthorized()) {
                TextTemplate(EIApplication.instance.getText(R.string.re_demo_success_authorized_message))
                    .put("app_lyf", displayedMerchantName).toString()
            } else {
                TextTemplate(EIApplication.instance.getText(R.string.re_demo_success_message))
                    .put("app_lyf", displayedMerchantName).toString()
            }

            // A returnCode of 0 gives the success layout with a title. Any other code gives a
            // layout with no title, and a null or blank errorDescription falls back to the generic
            // error subtitle.
            val responseArgs = if (response.returnCode == 0) {
                OptinFragment.createArguments(
                    title = message,
                    subtitle = EIApplication.instance.getString(R.string.re_demo_success_subtitle),
                    button1Text = EIApplication.instance.getString(R.string.re_demo_success_button),
                    imageResId = R.drawable.lyf_app_launcher
                )
            } else {
                OptinFragment.createArguments(
                    subtitle = response.errorDescription.takeUnless { it.isNullOrBlank() } ?: EIApplication.instance.getString(R.string.re_demo_error_subtitle),
                    button1Text = EIApplication.instance.getString(R.string.re_demo_fail),
                    imageResId = R.drawable.lyf_app_launcher
                )
            }.apply {
                putSerializable("EXTRA_RESPONSE_DATA", response)
                putFloat("EXTRA_PREVIOUS_LOGO_Y_POS", logoYPos)
                putSerializable("OAUTH2_PARAMETERS_EXTRA", oauth2Params)
            }

            // The OAuth2 parameters are put both in this bundle and in the fragment arguments.
            return SingleFragmentActivity.buildIntent(
                context, ResultActivity::class.java, null,
                bundle = Bundle().apply { putSerializable("OAUTH2_PARAMETERS_EXTRA", oauth2Params) },
                defaultValues = responseArgs
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs after the base onCreate has done its setup; the ?. leaves things unchanged when no
        // app bar view is found.
        super.onCreate(savedInstanceState)
        // hide the toolbar
        findViewById<View>(R.id.app_bar_layout)?.visibility = View.GONE
    }
}
