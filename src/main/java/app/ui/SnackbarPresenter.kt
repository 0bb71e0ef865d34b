package app.ui

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * An [EventListener] that presents a [Snackbar] with a retry action on failure and dismisses it on the next event
 */
class SnackbarPresenter(private val viewProvider: () -> View?,
                        private val retryAction: () -> Unit,
                        var message: String? = null) : EventListener() {


    var snackbar: Snackbar? = null

    /**
     * Nothing is shown when the provider returns no view. A set message takes precedence over the
     * failure's own message.
     */
    override fun onFailure(failure: FailedResult) {
        viewProvider()?.also {
            snackbar = SnackbarHelper.show(it, message
                    ?: FullScreenErrors.helper.getErrorMessage(failure),
                    EIApplication.instance.getString(2131821986),
                    {
                        retryAction()
                    })
        }
    }

    /**
     * Any later event dismisses the snackbar currently shown.
     */
    override fun onEvent(event: StreamResult) {
        snackbar?.dismiss()
    }
}
