/*
 * Builds a confirmation dialog on the re_dialog_validate layout from a title, a body and two
 * button texts, and the caller's listener receives its events. Both create overloads end in the
 * same setup; the ValidateArgs form only unpacks its fields.
 */
package app.ui

import com.cic_prod.bad.R

class ValidateDialog : ConfirmDialogFragment() {

    companion object {
        fun create(
            args: ValidateArgs,
            listener: DialogActionListener
        ): ConfirmDialogFragment {
            // body is passed as subTitle, which becomes the dialog message.
            return create(
                title = args.title,
                subTitle = args.body,
                confirmText = args.confirmLabel,
                cancelText = args.cancelLabel,
                listener = listener
            )
        }

        fun create(
            title: String?,
            subTitle: String,
            confirmText: String,
            cancelText: String,
            listener: DialogActionListener
        ): ConfirmDialogFragment {
            val dialog = ValidateDialog()
            // Going by the helpers below: title sets title, subTitle sets the message, cancelText
            // sets the cancel text and confirmText sets the validate text. A null title is passed
            // through unchanged.
            dialog.setDialogTitle(title)
            dialog.setPositiveText(subTitle)
            dialog.setSubtitle(cancelText)
            dialog.setTitle(confirmText)
            dialog.setLayoutRes()
            dialog.setListener(listener)
            return dialog
        }

        private fun ConfirmDialogFragment.setSubtitle(subtitle: CharSequence) = apply {
            setCancelText(subtitle)
        }

        private fun ConfirmDialogFragment.setPositiveText(subTitle: CharSequence) = apply {
            message = subTitle
        }

        private fun ConfirmDialogFragment.setListener(listener: DialogCallback) = apply {
            dismissListener = listener
        }

        private fun ConfirmDialogFragment.setDialogTitle(title: CharSequence?) = apply {
            this.title = title
        }

        private fun ConfirmDialogFragment.setTitle(confirm: CharSequence) = apply {
            setValidateText(confirm)
        }

        private fun ConfirmDialogFragment.setLayoutRes(layout: Int = R.layout.re_dialog_validate) = apply {
            layoutId = layout
        }
    }
}
