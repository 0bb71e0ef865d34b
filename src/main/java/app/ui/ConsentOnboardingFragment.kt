/*
 * Shows the analytics consent onboarding screen with a cross-app consent switch on top; the
 * confirm button stays disabled until the switch is turned on. Both buttons mark the consent
 * screen as seen, then complete onboarding and close the host activity, but only confirming also
 * records consent as given.
 */
package app.ui

import com.cic_prod.bad.R
import app.ui.DclicService.AnalyticsConsent

/**
 * OnBoarding Fragment that asks user to make her/his analytics choice.
 */
class ConsentOnboardingFragment : TermsBaseFragment() {
    private val onConfirm: () -> Unit = {
        ConsentPreferences().markAnalyticsConsentSeen()
        AnalyticsConsent.markConsentGiven()
        finishOnboarding()
    }
    private val onDecline: () -> Unit = {
        ConsentPreferences().markAnalyticsConsentSeen()
        finishOnboarding()
    }

    override fun getLayoutId(): Int = R.layout.re_fragment_onboarding_consent

    override val confirmAction: () -> Unit
        get() = onConfirm

    override val cancelAction: () -> Unit
        get() = onDecline

    override fun applyConfigs(): String {
        // The message is the session base URL followed directly by the configured string, with no
        // separator added.
        return CurrentSession.baseUrl + AppContext.instance.getString(R.string.re_consent_onboarding_configure_message)
    }

    override fun showProgress() {}
    override fun hideProgress() {}

    override fun onViewReady() {
        val title = AppContext.instance.getString(R.string.re_consent_onboarding_cross_app_title)
        val subtitle =
            AppContext.instance.getString(R.string.re_consent_onboarding_cross_app_sub_title)
        val cta =
            AppContext.instance.getString(R.string.re_consent_onboarding_cross_app_cta_activated)
        val message =
            AppContext.instance.getString(R.string.re_consent_onboarding_cross_app_message)
        val crossApp = ConsentSwitchElement(title, subtitle, cta, message)
        addElementAt(crossApp, 0)
        primaryButton.enabled = false
        val secondary = secondaryButton
        secondary.enabled = true
        crossApp.valueListeners.add { enabled: Boolean? ->
            primaryButton.enabled = enabled == true
        }
    }

    private fun finishOnboarding() {
        AppHelpers.completeOnboarding(this)
        // Onboarding is completed first; if the fragment is detached, finishing the activity is
        // skipped.
        activity?.finish()
    }
}
