/*
 * Shows the confirmation and error dialogs required by ErrorDialogs. Each method builds a dialog
 * fragment from app strings and a dialog layout, then shows it on the given FragmentManager.
 * Results reach the caller only through the callbacks passed in, and showPdfError takes none.
 */
package app.ui

import com.cic_prod.bad.R

import androidx.fragment.app.FragmentManager

class DialogPresenter : ErrorDialogs() {
    /**
     * onResult gets true on confirm and false on cancel, so the caller learns which button closed
     * the dialog.
     */
    override fun showLinkDialog(manager: FragmentManager, confirmation: Confirmation, onResult: (Boolean) -> Unit) {
        val dialog = ConfirmDialogFragment.newInstance(
            confirmation.title,
            confirmation.text,
            AppContext.getInstance().getString(R.string.dp_label),
            AppContext.getInstance().getString(R.string.annuler),
            R.layout.re_dialog_validate,
            object: DialogActionListener {
                override fun onConfirm(dialog: BaseDialog) {
                    onResult(true)
                }

                override fun onCancel(dialog: BaseDialog) {
                    onResult(false)
                }

                // Other dialog events leave onResult uncalled.
                override fun onDialogEvent(dialog: BaseDialog) {
                }
            }
        )
        // The confirmation's hash code is the fragment tag, so confirmations with the same hash
        // share a tag.
        dialog.show(manager, confirmation.hashCode().toString())
    }

    override fun showScanError(manager: FragmentManager, errorKind: ErrorKind, onClosed: () -> Unit) {
        // Used as an expression over ErrorKind, this when must cover every kind, so a new kind
        // needs its own message here.
        val message = when (errorKind) {
            ErrorKind.NETWORK -> AppContext.getInstance().getString(R.string.scan_error_network)
            ErrorKind.SCAN_IMAGE_PROCESSING -> AppContext.getInstance().getString(R.string.scan_error_image_processing)
            // Only this message is a template: its types placeholder is filled with the accepted
            // MIME types that ScanController joins.
            ErrorKind.SCAN_FORBIDDEN_MIME_TYPE -> StringFormatter(AppContext.getInstance().getText(R.string.scan_error_mime_type))
                .withArg("types", ScanController.joinMimeTypes())
                .build()
                .toString()
            ErrorKind.PDF_LIBRARY -> AppContext.getInstance().getString(R.string.scan_error_processing)
        }
        val messageDialog = MessageDialogFragment.newInstance(null, message, AppContext.getInstance().getString(R.string.ok), R.layout.re_dialog_error)
        // onClosed runs from the dialog's dismiss listener rather than from a button handler.
        messageDialog.dismissListener = object : DialogCallback {
            override fun onDialogEvent(dialog: BaseDialog) {
                onClosed?.invoke()
            }
        }
        // The message text doubles as the fragment tag.
        messageDialog.show(manager, message)
    }

    /**
     * Both PDF errors show an info-layout dialog with a single OK button, and nothing reports when
     * it closes.
     */
    override fun showPdfError(manager: FragmentManager, pdfError: PdfErrorKind, flag: Boolean) {
        val message = when (pdfError) {
            PdfErrorKind.PDF_MUST_SCROLL -> AppContext.getInstance().getString(R.string.scan_error_pdf_count)
            PdfErrorKind.PDF_VALIDATION_FAILED -> AppContext.getInstance().getString(R.string.scan_error_pdf_validation)
        }
        MessageDialogFragment.newInstance(null, message, AppContext.getInstance().getString(R.string.ok), R.layout.lisa_dialog_info).show(manager, message)
    }
}
