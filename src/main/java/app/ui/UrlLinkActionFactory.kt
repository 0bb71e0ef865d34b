/*
 * Creates a UrlLinkAction that uses a LoadingDialogAction as its result handler.
 */
package app.ui

internal class UrlLinkActionFactory(val linkActions: LinkActions) : Function0<UrlLinkAction> {
    override fun invoke(): UrlLinkAction {
        return UrlLinkAction(this, LoadingDialogAction(linkActions))
    }
}
