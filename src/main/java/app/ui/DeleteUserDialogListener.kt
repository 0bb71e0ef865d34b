/*
 * Handles the dialog for removing a saved user: confirming deletes that user through
 * SwitchUserFragment and shows an info dialog, while cancelling only dismisses it.
 */
package app.ui

class DeleteUserDialogListener(private val owner: SwitchUserFragment,private val user: SavedLoginUser) : DialogActionListener {
    override fun onConfirm(dialog: BaseDialog) {
        SwitchUserFragment.deleteUser(owner, user)
        SwitchUserFragment.showInfoDialog()
    }

    override fun onCancel(dialog: BaseDialog) {
        dialog.dismiss()
    }

    override fun onDialogEvent(dialog: BaseDialog) {
        // nothing to do
    }

}
