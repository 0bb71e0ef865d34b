/*
 * A settings screen that loads its items from the chat controller's settings stream. Clicking any
 * item runs the base handling, logs a close event and finishes the hosting activity.
 */
package app.ui

import com.cic_prod.bad.R

@AnalyticsScreenGroup(nameRes = R.string.analytics_screen_group_consent_from_settings)
class MessageFragment : BaseSettingsFragment() {

    override fun createRequest():
            LinkResult {
        return ChatController().settingsStream()
    }

    override fun onItemClicked(item: SettingItem) {
        super.onItemClicked(item)
        // The same close-action string is used as both the action and the category.
        AnalyticsLogger.trackEvent(
            action = AppContext.getString(R.string.analytics_close_action),
            category = AppContext.getString(R.string.analytics_close_action),
            name = AppContext.getString(R.string.analytics_screen_group_consent_from_settings))

        activity?.finish()
    }

    override fun getScreenTitle(): String {
        return getStringSafe(R.string.screen_title_bank_statement_message)
    }
}
