/*
 * Opens the link value as a native LinkItem through SpidLoadingActivity3's launcher, started from
 * LinkActions.
 */
package app.ui

internal class NativeLinkAction(private val value: String, private val linkActions: LinkActions, private val linkType: ChatLink) : Function0<Unit> {
    override fun invoke() {
        linkActions.startActivity(
                SpidLoadingActivity3.SpidLoadingLauncher.newIntent(
                        linkActions.context, LinkItem(value, LinkItem.LinkType.NATIVE)))
    }
}
