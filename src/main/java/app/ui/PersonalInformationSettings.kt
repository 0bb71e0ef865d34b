/*
 * Builds the personal information settings screen as one untitled section of links. Each link
 * opens OperationsActivity with a title and a URL made from CurrentSession.baseUrl followed by a
 * path from resources. The section list goes through SettingsHelper.combinePreferenceEntries and
 * is returned under the personal information stream key.
 */
package app.ui

import com.cic_prod.bad.R

@SettingsScreen(menuRes = 2131821493)
class PersonalInformationSettings : BaseSettingsFragment() {

    override fun getScreenTitle(): String = getString(R.string.settings_personal_info_screen_title)

    override fun createRequest(): LinkResult {
        val helper = SettingsHelper()
        // The error action is attached to the personal information link and the info action to the
        // terms link below.
        val logoutBehaviour = SettingsHelper.ShowSettingsErrorAction()
        val openToSBehaviour = SettingsHelper.ShowSettingsInfoAction()

        val items = mutableListOf<SettingItem>()
        val settings = mutableListOf<SettingSection>()

        // This item is always present. Its URL is the base URL joined with a relative path from
        // resources.
        items += IntentSettingItem(
            appContext.getString(R.string.settings_personal_info_screen_my_personal_information),
            null, // No description
            OperationsActivity.createIntent(
                appContext,
                appContext.getString(R.string.settings_personal_info_screen_my_personal_information),
                CurrentSession.baseUrl + appContext.getString(R.string.settings_personal_info_screen_my_personal_information_url)
            ),
            logoutBehaviour
        )

        // The terms entry is added only when the HAS_CIVILITY feature flag is on; otherwise the
        // section holds a single item.
        if (FeatureFlags.hasFeature(Feature.HAS_CIVILITY)) {
            items += IntentSettingItem(
                appContext.getString(R.string.settings_personal_info_screen_tos),
                null, // No description
                OperationsActivity.createIntent(
                    appContext,
                    appContext.getString(R.string.settings_personal_info_screen_tos),
                    CurrentSession.baseUrl + appContext.getString(R.string.settings_personal_info_screen_tos_url)
                ),
                openToSBehaviour
            )
        }

        settings += SettingSection(
            "",
            items
        )

        val id = StreamKey("PERSONAL_INFORMATIONS_STREAM_ID")

        return LinkResult(id, SettingsHelper.combinePreferenceEntries(settings))
    }
}
