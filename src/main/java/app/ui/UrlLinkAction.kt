/*
 * Opens the url from a UrlResponse as an absolute LinkItem through SpidLoadingActivity3. A
 * response of another type, or one without a url, starts nothing.
 */
package app.ui

internal class UrlLinkAction(private val factory: UrlLinkActionFactory, repo: ActionHandler?) : EventDispatcher(handler = repo) {
    override fun handleEvent(key: StreamKey, event: SuccessResponse) {
        val urlResponse = event.response as? UrlResponse
        urlResponse?.url?.apply {
            val intent = SpidLoadingActivity3.SpidLoadingLauncher.newIntent(factory.linkActions.context, LinkItem(this, LinkItem.LinkType.ABSOLUTE))
            factory.linkActions.startActivity(intent)
        }
    }
}
