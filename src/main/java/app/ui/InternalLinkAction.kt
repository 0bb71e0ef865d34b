/*
 * Resolves the link value through a stream and hands the result to the shared LinkActions result
 * handler.
 */
package app.ui

internal class InternalLinkAction(private val value: String, private val linkActions: LinkActions, private val linkType: ChatLink) : Function0<Unit> {
    override fun invoke() {
        StreamCache.subscribeWithDefaults(
                AppStreams.createResolveLinkStream(value),
                linkActions.resultHandler)
    }
}
