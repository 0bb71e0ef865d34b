/*
 * Loads the notification settings from the push preferences stream, maps each response into
 * setting entries through SettingsHelper.PreferenceResponseMapper, and returns the mapped stream
 * under the notifications stream key.
 */
package app.ui

import com.cic_prod.bad.R

@ActivityScreen(
        themeRes = 2131821575,
        layoutRes = 2131821456,
        menuRes = 2131821534
)
class NotificationSettings : BaseSettingsFragment() {
    override fun getScreenTitle(): String = getString(R.string.settings_notifications_screen_title)

    override fun createRequest(): LinkResult {
        val helper = SettingsHelper()
        requireContext()

        val id = StreamKey("NOTIFICATIONS_SETTINGS_STREAM_ID")

        val pushApi = PushStreams()

        val stream = pushApi.preferencesStream()
                .stream
                .flatMap(SettingsHelper.PreferenceResponseMapper(helper))
        return LinkResult(id, stream)
    }
}
