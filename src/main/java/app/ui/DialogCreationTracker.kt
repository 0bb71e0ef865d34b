/*
 * Records a dialog-creation analytics event from a title, a message and three button labels, which
 * default to localized OK, Cancel and No; nothing is displayed.
 */
package app.ui

import com.cic_prod.bad.R

object DialogCreationTracker {

    fun showDialog(
        title: String? = null,
        message: String? = null,
        positiveButtonLabel: String = AppContext.getInstance().getString(R.string.core_labelOk),
        negativeButtonLabel: String = AppContext.getInstance().getString(R.string.core_labelCancel),
        neutralButtonLabel: String = AppContext.getInstance().getString(R.string.core_labelNo)
    ) {

        val eventname = AppContext.getInstance().getString(R.string.analytics_event_create_dialog)
        // A null title or message is sent as an empty string, and the neutral label goes before
        // the negative one.
        AnalyticsTracker3.sendEvent(
            eventname,
            title ?: "",
            message ?: "",
            positiveButtonLabel,
            neutralButtonLabel,
            negativeButtonLabel
        )

    }
}
