/*
 * Bundles the four texts that ValidateDialog.create maps onto a dialog.
 */
package app.ui

data class ValidateArgs(
    val title: String,
    val body: String,
    val confirmLabel: String,
    val cancelLabel: String
)
