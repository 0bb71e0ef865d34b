/*
 * Builds the security settings screen from three kinds of item: an optional fingerprint item, an
 * automatic logout toggle stored under DECONNEXION_AUTOMATIC with a default of off, and a change
 * password link. In a secure environment these items go to SecurityCheckResponseMapper over the
 * checkEnrolment link; otherwise they form one untitled section. The settings are refreshed on
 * each resume.
 */
package app.ui

import com.cic_prod.bad.R

@SettingsScreen(menuRes = 2131821511)
class SecuritySettings : BaseSettingsFragment() {

    override fun getScreenTitle(): String = getString(R.string.settings_privacy_security_title)

    override fun createRequest(): LinkResult {
        val helper = SettingsHelper()

        val context = requireContext()

        val items = mutableListOf<SettingItem>()

        // The fingerprint item comes first, and only when FingerprintAuth reports it available.
        if (FingerprintAuth.isFingerprintAvailable()) {
            // Fingerprint authentication is available
            items += FingerprintSettingsItem(context)
        }

        // Add a setting item for the automatic logout
        items += BooleanPreference(
                title = appContext.getString(R.string.settings_privacy_security_auto_logout_title),
                subtitle = appContext.getString(R.string.settings_privacy_security_auto_logout_description),
                preferencesKey = "DECONNEXION_AUTOMATIC",
                defValue = false)

        items += IntentSettingItem(
                "Changement de mot de passe",
                null,
                ChangePasswordActivity.createIntent(true))

        // The mapper gets a new ArrayList copied from the items, so later changes to items do not
        // reach it.
        val settingsStream = if (RequestBuilder.isSecureEnvironment) {
            AppHelpers.currentContext()
            RequestBuilder().checkEnrolment()
                    .link
                    .flatMap(SettingsHelper.SecurityCheckResponseMapper(ArrayList(items), context))
        } else {
            val settings = mutableListOf(
                    SettingSection(null, items)
            )

            val entries = SettingsHelper.combinePreferenceEntries(settings)

            entries
        }

        val id = StreamKey("SECURITY_SETTINGS_STREAM_ID")

        return LinkResult(id, settingsStream)
    }

    override fun onResume() {
        super.onResume()
        refreshSettings()
    }
}
