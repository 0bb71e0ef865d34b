/*
 * Builds the privacy settings screen as one untitled section holding, in this order, a survey
 * dialog item, a cookie consent dialog item and a link to the analytics tracker screen. It is
 * returned as a combined preference stream under the privacy stream key.
 */
package app.ui

import com.cic_prod.bad.R

@SettingsScreen(menuRes = 2131821491)
class PrivacySettings : BaseSettingsFragment() {

    override fun getScreenTitle(): String = getString(2131823332)

    override fun createRequest(): LinkResult {
        val helper = SettingsHelper()

        val items = mutableListOf<SettingItem>(
                SurveyDialog()
        )

        items += CookieConsentDialog()

        items += IntentSettingItem(
                appContext.getString(R.string.privacy_consent_learn_more_title),
                null, //No description
                AnalyticsTracker.createIntent(appContext))

        val settings = mutableListOf(
                SettingSection(null, items)
        )

        val id = StreamKey("PRIVACY_SETTINGS_STREAM_ID")

        return LinkResult(id, SettingsHelper.combinePreferenceEntries(settings))
    }
}
