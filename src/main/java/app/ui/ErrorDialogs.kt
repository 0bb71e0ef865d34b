package app.ui

import androidx.fragment.app.FragmentManager

/**
 * The interface used by the [SpidNavigationConfig] class, to customise the default views.
 */
abstract class ErrorDialogs{
    enum class ErrorKind{
        NETWORK,
        PDF_LIBRARY,
        SCAN_FORBIDDEN_MIME_TYPE,
        SCAN_IMAGE_PROCESSING
    }
    /**
     * The PDF-specific kinds go to showPdfError; ErrorKind goes to showScanError.
     */
    enum class PdfErrorKind{
        PDF_MUST_SCROLL,
        PDF_VALIDATION_FAILED
    }
    abstract fun showScanError(inflater: FragmentManager, kind: ErrorKind, ok: () -> Unit)
    abstract fun showPdfError(resolvedInflater: FragmentManager, kind: PdfErrorKind, cancelable: Boolean)
    abstract fun showLinkDialog(menu: FragmentManager, link: SpidConfirmation, ok: (result: Boolean) -> Unit)

    companion object {
        /** The plain error dialog (DialogPresets.errorDialog) showing the given message. */
        fun errorDialog(stringResId: String): MessageDialogFragment = AppDialogFactory.errorDialog(stringResId)
    }
}
