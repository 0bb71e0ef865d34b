/*
 * Opens the link value through SpidLoadingActivity3's default launcher intent when invoked.
 */
package app.ui

internal class BrowserLinkAction(private val value: String, private val linkActions: LinkActions, private val linkType: ChatLink) : Function0<Unit> {
    override fun invoke() {
        linkActions.startActivity(SpidLoadingActivity3.SpidLoadingLauncher.intentWithDefaults(linkActions.context, value))
    }
}
