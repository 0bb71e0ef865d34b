/*
 * A message dialog on the important-message layout, whose extra label is shown only when the
 * creator asks for it. createWithCallback fills the dialog through the private helpers, wraps the
 * optional callback as the dismiss listener, and stores the flag in the arguments. onCreateView
 * reads the flag back after the parent has built the view.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cic_prod.bad.R

class ImportantMessageDialog : MessageDialogFragment() {
    companion object ImportantMessageFactory {
        /**
         * setMessage writes title, setTitle writes message, and setSubtitle sets the validate
         * text. So in createWithCallback the title argument becomes the title, message becomes the
         * message, and text becomes the button text.
         */
        private fun setMessage(dialog: ImportantMessageDialog, text: CharSequence?) {
            dialog.title = text
        }

        private fun setSubtitle(dialog: ImportantMessageDialog, text: CharSequence) {
            dialog.setValidateText(text)
        }

        private fun setCallback(dialog: ImportantMessageDialog, callback: DialogCallback) {
            dialog.dismissListener = callback
        }

        private fun setTitle(dialog: ImportantMessageDialog, text: CharSequence?) {
            dialog.message = text
        }

        private fun useImportantLayout(dialog: ImportantMessageDialog) {
            dialog.layoutId = R.layout.re_dialog_important_message
        }

        fun create(
                title: String?,
                message: String?,
                text: String,
                isImportant: Boolean
        ): MessageDialogFragment {
            // Passes no callback, so dismissing runs nothing.
            return createWithCallback(title, message, text, isImportant)
        }


        fun createWithCallback(
                title: String?,
                message: String?,
                text: String,
                isImportant: Boolean,
                callback: (() -> Unit)? = null
        ): MessageDialogFragment {
            val dialog: ImportantMessageDialog = ImportantMessageDialog()

            setMessage(dialog, title)
            setTitle(dialog, message)
            setSubtitle(dialog, text)
            useImportantLayout(dialog)

            // The listener is set in every case; with a null callback it does nothing.
            setCallback(dialog, object : DialogCallback {
                override fun onDialogEvent(dialogEvent: BaseDialog?) {
                    callback?.invoke()
                }
            })


            dialog.arguments = Bundle().also { bundle ->
                bundle.putBoolean("EXTRA_IS_IMPORTANT", isImportant)
            }

            return dialog
        }
    }

    override fun onCreateView(li: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(li, container, savedInstanceState)

        // The comparison with true makes missing arguments count as false, so the label keeps the
        // visibility the layout gives it.
        val isImportant = arguments?.getBoolean("EXTRA_IS_IMPORTANT") == true
        if (isImportant && view != null) {
            view.findViewById<TextView>(R.id.label_important)?.visibility = View.VISIBLE
        }

        return view
    }
}
