/*
 * Picks the onboarding screen that follows this one and personalises its title. Confirming pushes
 * the terms screen while no consent is stored, then the cookies screen while that notice is
 * unseen, and otherwise hands control back to the general flow. The title resource depends on
 * whether the user is already a client.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

class ConsentOnboardingFragment2 : OnboardingScreenFragment() {
    override val confirmAction: () -> Unit = {
        val nextScreen = when {
            // Stored consent is checked first, so terms always come before the cookies screen.
            !ConsentPreferences.hasStoredConsent() -> OnboardingScreen.TERMS
            !ConsentPreferences.hasSeenCookiesConsent() -> OnboardingScreen.COOKIES_CONSENT
            else -> null
        }
        val shownFragment = nextScreen?.let { screen->
            (activity as? AppCompatActivity)?.let { activity ->
                activity.replaceScreen(
                    TransitionSupport.createFragmentForScreen(screen.fragmentClass, createArguments(screen)),
                    addToBackStack = true,
                    transition = ScreenTransition.standard()
                )
            }
        }

        if (shownFragment == null) {
            // Reached when no screen was chosen or when the activity is not an AppCompatActivity.
            AppHelpers.continueFlow(this)
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedView = super.createView(inflater, container, savedInstanceState)
        titleView?.let {
            val titleResId = if (LoginRepository.isAlreadyClient()) {
                R.string.auth_onboarding_consent_title
            } else {
                2131822982
            }
            // fills the "appname" placeholder only when the text declares it
            val template = StringTemplate(EIApplication.instance.getText(titleResId))
            val appName: CharSequence = EIApplication.instance.getString(com.foxit.uiextensions.R.string.app_name)
            // Only a template that declares appname gets the app name filled in; any other
            // template is formatted unchanged.
            val title = (if (template.args.contains("appname")) {
                template.put("appname", appName)
            } else {
                template
            }).format()

            it.text = title
        }
        return inflatedView;
    }
}
