package app.ui

import androidx.fragment.app.Fragment

/** Shows the dialog from this fragment (Dialogs.showDialogSafely); false when it could not be shown. */
fun Fragment.showDialogSafely(dialogFragment: BaseDialog, dismissListener: DialogCallback? = null): Boolean =
    Dialogs.showDialogSafely(this, dialogFragment, dismissListener)
