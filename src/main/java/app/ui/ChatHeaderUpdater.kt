/*
 * Applies a loaded chat header to the shared LinkActions. It stores the Callback as the chat and,
 * when that chat has a chat type, tints the activity background, sets the close button and runs
 * the handler for that type.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity

internal class ChatHeaderUpdater(private val factory: ChatHeaderFactory,
                                 eventListener: EventListener,
                                 resultHandler: ActionHandler) : EventDispatcher(eventListener, resultHandler) {
    override fun handleEvent(key: StreamKey, event: SuccessResponse) {
        factory.linkActions.apply {
            // A response that is not a Callback sets chat to null, and the rest is skipped.
            chat = event.response as? Callback
            chat?.chatData?.chatType?.let {
                (activity as? AppCompatActivity)?.let { compatActivity ->
                    AppHelpers.setBackgroundColor(compatActivity, it.resources.backgroundColor)
                }
                inputHolder?.apply {
                    // The close button appears only for customer relationship chats.
                    closeButton?.visibility = if(it == ChatType.CUSTOMER_RELATIONSHIP_CHAT) View.VISIBLE else View.GONE
                    if (it === ChatType.AUTOMATED_CHAT)
                    else {
                    }
                }
                if (it == ChatType.CUSTOMER_RELATIONSHIP_CHAT) {
                    onCustomerRelationship()
                } else {
                    onAutomated()
                }
            }
        }
    }
}
