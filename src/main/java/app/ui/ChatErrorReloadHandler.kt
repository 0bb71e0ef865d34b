/*
 * On a chat header failure, asks the link actions to reload the chat.
 */
package app.ui

internal class ChatErrorReloadHandler(private val factory: ChatHeaderFactory) : Function1<FailedResult, Unit> {
    override fun invoke(p1: FailedResult) {
        factory.linkActions.reloadChat()
    }
}
