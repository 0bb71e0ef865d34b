/*
 * Shows a two-button screen that leads into the OAuth2 flow, using a pre-check response and OAuth2
 * parameters from its arguments. Button 1 continues at once when SessionManager reports a valid
 * session. Otherwise it first launches AuthActivity for a result, and RESULT_OK under request code
 * 99 resumes the same openNextScreen path. openNextScreen picks the next screen from the pre-check
 * response: an absent or incomplete response goes to OAuthFragmentActivity, and a complete one
 * opens the relative pre-check link and finishes this activity.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R
import com.e_i.bad.bo.oauth2.OAuth2PreCheckResponse

class AuthFlowFragment : OptinFragment() {

    /**
     * Read lazily on first access, so arguments must be set before either button is pressed; a
     * missing or differently typed extra yields null.
     */
    private val responseData: OAuth2PreCheckResponse? by lazy {
        arguments?.getSerializable("EXTRA_RESPONSE_DATA") as? OAuth2PreCheckResponse
    }
    private val oauthParams: HashMap<String, Any>? by lazy {
        arguments?.getSerializable("OAUTH2_PARAMETERS_EXTRA") as? HashMap<String, Any>
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.createView(inflater, container, savedInstanceState).also { view ->
            view.findViewById<View?>(R.id.logo_holder)?.visibility = View.VISIBLE
            // -1f is the fallback when no previous logo position was passed.
            val yPos = (arguments?.getFloat("EXTRA_PREVIOUS_LOGO_Y_POS", -1f))
            val logo: ViewGroup = view.findViewById(R.id.logo_holder)
            val content: ViewGroup = view.findViewById(R.id.content)
            AuthActivity.animateLogo(yPos, logo, content)
            AnalyticsTracker3.buildScreenView(R.string.analytics_name_Menu,
                                                R.string.analytics_subspace_global_menu,
                                                R.string.analytics_space_Application)
        }
    }

    override fun onButton1Clicked() {
        if (SessionManager.isValid()) {
            openNextScreen()
        } else {
            // 99 must match the request code checked in onActivityResult, or a successful login
            // never reaches openNextScreen.
            startActivityForResult(
                    AuthActivity.createIntent(requireContext(), sessionInfo = responseData, analyticsParams = hashMapOf(
                            Pair("space", getString(R.string.analytics_space_Application)),
                            Pair("subspace", getString(R.string.analytics_subspace_global_menu)),
                            Pair("screen_name", getString(R.string.analytics_menu_class))
                    )),
                    99
            )
        }
    }

    override fun onButton2Clicked() {
        activity?.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            // Any other result under 99, such as a cancelled login, leaves the user on this
            // screen.
            99 -> if (resultCode == Activity.RESULT_OK) openNextScreen()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun openNextScreen() {
        val response = responseData
        // A null response is treated like an incomplete one, so the OAuth2 parameters still go to
        // OAuthFragmentActivity.
        if (response == null || response.isIncomplete()) {
            startActivity(OAuthFragmentActivity.createIntent(context, oauthParams))
        } else {
            FeatureTabView.FeatureState.setFragmentClass(SpidLayoutActivity::class.java)
            startActivity(PreCheckActivity.createRelativeIntent(context, oauthParams))
            activity?.finish()
        }
    }
}
