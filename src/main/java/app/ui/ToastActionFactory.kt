/*
 * Creates a ToastAction that uses a LoadingDialogAction as its result handler.
 */
package app.ui

internal class ToastActionFactory(val linkActions: LinkActions) : Function0<ToastAction> {
    override fun invoke(): ToastAction {
        return ToastAction(this, LoadingDialogAction(linkActions))
    }
}
