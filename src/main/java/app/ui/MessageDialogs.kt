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
            ), message, ""
        )
    }

    fun showMessage(message: String, action: String) {
        AnalyticsTracker3.trackEventWithDefaults(
            AppContext.instance.getString(
                R.string.analytics_category_error
            ), message, action
        )
    }
}
