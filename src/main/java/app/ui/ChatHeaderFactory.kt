/*
 * Builds a ChatHeaderUpdater whose failures go to an ErrorPresenter that uses chat reload as its
 * error action.
 */
package app.ui

internal class ChatHeaderFactory(val linkActions: LinkActions) : Function0<ChatHeaderUpdater> {
    override fun invoke(): ChatHeaderUpdater {
        return ChatHeaderUpdater(this,
                ErrorPresenter(linkActions, errorAction = ChatErrorReloadHandler(this)),
                linkActions.ChatHeaderRepository())
    }
}
