/*
 * Chooses which error screen a push failure shows, based on its return code. The same errorAction
 * and messageProvider are passed to every screen.
 */
package app.ui

import com.cic_prod.bad.R

import androidx.fragment.app.Fragment

class PushErrorHandler(fragment: Fragment,
                       errorAction: (ErrorResponse) -> Unit,
                       messageProvider: ((ErrorResponse) -> String)?,
                       var message: String = App.instance.getString(R.string.re_error_push_default_message)) : ErrorHandler(fragment, errorAction, messageProvider) {

    override fun createFragment(error: ErrorResponse, messageProvider: ((ErrorResponse) -> String)?): RetryErrorFragment {
        // Code 20001 gets the network screen with this handler's message, 20002 and 20003 get the
        // toolbar screen, and any other code gets the plain retry screen.
        return when {
            error.returnCode == 20001 -> {
                NetworkPushErrorFragment.newInstance(message, error, errorAction, messageProvider)
            }
            error.returnCode == 20002 || error.returnCode == 20003 -> {
                ToolbarErrorFragment.newInstance(error, errorAction, messageProvider)
            }
            else -> RetryErrorFragment.newInstance(error, errorAction, messageProvider)
        }
    }

}
