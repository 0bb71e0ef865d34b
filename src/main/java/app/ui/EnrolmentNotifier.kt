/*
 * Shows a localized notice that the validation push was sent, but only for SuccessResponse
 * results; all other results are ignored.
 */
package app.ui

import com.cic_prod.bad.R

import io.reactivex.functions.Consumer

internal object EnrolmentNotifier : Consumer<StreamResult> {
    override fun accept(qi: StreamResult) = showMessage(qi)
    private fun showMessage(qi: StreamResult) {
        if (qi is SuccessResponse) {
            PushTokenProvider.showMessage(App.context.getString(R.string.enrolment_validation_push_sent))
        }
    }
}
