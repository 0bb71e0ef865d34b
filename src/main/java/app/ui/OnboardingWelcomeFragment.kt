/*
 * Welcome screen where the user accepts or declines consent. Creating it logs a shown event, and
 * once the view is ready it adds a privacy link and an analytics info link. Accepting saves
 * consent, notifies the analytics aggregator, logs the acceptance, marks the cookies notice seen
 * and continues the flow. Declining saves refused consent, marks the notice seen and continues. A
 * successful privacy screen result also continues the flow.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Intent
import android.os.Bundle

/**
 * Screen displaying the welcome message and confirmation button with cookie consent compliancy
 */
@ScreenTheme(2131821485)
class OnboardingWelcomeFragment : OnboardingScreenFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker
            .trackEventById(
                R.string.analytics_event_onboarding,
                R.string.analytics_action_onboarding,
                R.string.analytics_name_onboarding,
                R.string.analytics_value_onboarding_welcome_shown,
                R.string.analytics_extra_onboarding_welcome_shown,
                R.string.analytics_type_usage
            )
    }

    /**
     * The decline button uses the validate button layout, so both choices look the same.
     */
    override fun getCancelLabelRes(): Int {
        return getValidateLabelRes()
    }

    override fun onViewReady() {
        super.onViewReady()
        ConsentPreferences.isFeatureEnabled()
        val linkUrl = EIApplication.instance.getString(2131823266)
        val linkItem: BaseItem = TextLinkItem(
            title = linkUrl,
            action = {
                PrivacyLinkLauncher.launchForResult(this)
            })
        // The privacy link opens a screen for a result, which onActivityResult handles.
        addElementAt(linkItem, null)

        val analyticsInfoLink = EIApplication.instance.getString(R.string.analytics_info)
        val analyticsLinkItem: BaseItem = TextLinkItem(
            title = analyticsInfoLink,
            action = {
                context!!.startActivity(AnalyticsTracker.createIntent(context))
            }
        )
        addElementAt(analyticsLinkItem, null)
    }

    override val confirmAction: (() -> Unit) = {
        ConsentPreferences.saveConsent(true)

        AnalyticsInterfaceAggregator.onAnalyticsConsentChanged()
        AnalyticsTracker
            .trackEventById(
                R.string.analytics_event_onboarding,
                R.string.analytics_action_onboarding,
                R.string.analytics_name_onboarding,
                R.string.analytics_value_onboarding_welcome_accepted,
                R.string.analytics_extra_onboarding_confirmed,
                R.string.analytics_type_navigation
            )

        ConsentPreferences.markCookiesConsentSeen()
        AppHelpers.continueFlow(this)
    }

    /**
     * Declining still marks the cookies notice as seen, so that screen is not shown again.
     */
    override val cancelAction: (() -> Unit) = {

        ConsentPreferences.saveConsent(false)

        ConsentPreferences.markCookiesConsentSeen()
        AppHelpers.continueFlow(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This continues the flow without saving consent here; any other result leaves the user on
        // this screen.
        if (PrivacyLinkLauncher.isResultOk(requestCode, resultCode)) {
            AppHelpers.continueFlow(this)
        }
    }
}
