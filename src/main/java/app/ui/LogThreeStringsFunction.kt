/*
 * Shows a dialog under a fixed header. It resolves the message and the negative and positive
 * button labels from the three string resource ids through the app context.
 */
package app.ui

import com.cic_prod.bad.R

internal object LogThreeStringsFunction : Function3<Int, Int, Int, Unit> {
    override fun invoke(messageRes: Int, negativeRes: Int, positiveRes: Int) {
        DialogCreationTracker.showDialog(App.context.getString(R.string.sensitive_device_special_message_header), message = App.context.getString(messageRes), negativeButtonLabel = App.context.getString(negativeRes), positiveButtonLabel = App.context.getString(positiveRes))
    }
}
