package app.ui

import com.cic_prod.bad.R

object MessageDialogs {
    /**
     * Records an analytics event under the error category with an empty action; nothing is
     * displayed.
     */
    fun showError(message: String) {
        AnalyticsTracker3.trackEventWithDefaults(
            AppContext.instance.getString(
                R.string.analytics_category_error
            ), message, "", null, null, null, 56
        )
    }

    fun showMessage(message: String, action: String) {
        AnalyticsTracker3.trackEventWithDefaults(
            AppContext.instance.getString(
                R.string.analytics_category_error
            ), message, action, null, null, null, 56
        )
    }

    /**
     * Records that a dialog was reached under the error category: its title as the action and
     * its text (or empty) as the label. The buttons are not recorded; nothing is displayed.
     */
    fun showDialog(title: String, content: String? = null, okButton: String? = null, abortButton: String? = null) {
        showMessage(title, content ?: "")
    }
}
