/*
 * Both methods only log an analytics event under the dialog-message category and display nothing;
 * showMessage uses the caller's message as the action, and showDefaultMessage uses a fixed
 * technical-issue action.
 */
package app.ui

import com.cic_prod.bad.R

object AlertHelper {

    fun showMessage(message: String, title: String?) {
        val category = AppContext.instance.getString(R.string.analytics_category_dialog_message)

        // A null title is sent as an empty label.
        AnalyticsTracker3.trackEventWithDefaults(
            category,
            message,
            title ?: "", null, null, null, 56
        )
    }

    fun showDefaultMessage() {
        val category = AppContext.instance.getString(R.string.analytics_category_dialog_message)
        val action = AppContext.instance.getString(R.string.analytics_action_technical_issue)

        AnalyticsTracker3.trackEventWithDefaults(
            category,
            action,
            "", null, null, null, 56
        )
    }
}
