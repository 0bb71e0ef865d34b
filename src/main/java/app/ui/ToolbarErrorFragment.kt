/*
 * An error screen for a missing notification, created with the notification-not-found message.
 * After the usual binding, it tints the toolbar's navigation icon black only for return code
 * 20002.
 */
package app.ui

import com.cic_prod.bad.R

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * Error screen that tints the toolbar's navigation icon black for return code 20002.
 */
class ToolbarErrorFragment : FullScreenErrorFragment() {

    companion object {
        fun newInstance(error: ErrorResponse,
                        errorAction: (ErrorResponse) -> Unit,
                        messageProvider: ((ErrorResponse) -> String?)?): RetryErrorFragment {
            return factory.create(ToolbarErrorFragment::class.java, App.instance.getString(R.string.re_notification_not_found), error, errorAction, messageProvider)
        }
    }

    override fun bindViews(rootView: View?) {
        super.bindViews(rootView)
        // Return code 20003 also reaches this screen through PushErrorHandler, but its toolbar
        // icon keeps its default tint.
        if(error.returnCode == 20002) {
            (activity?.findViewById<Toolbar>(R.id.toolbar))?.navigationIcon?.let {
                DrawableUtils.tintDrawable(it, ContextCompat.getColor(requireContext(), R.color.black))
            }
        }
    }
}
