/*
 * Reports typing status for customer relationship chats: TYPING when the debounced watcher
 * subscribes and NOT_TYPING when it disposes its subscription, each through a new ChatController.
 * Other chat types report nothing.
 */
package app.ui

import java.util.concurrent.TimeUnit

class TypingIndicatorWatcher(unit: TimeUnit) : DebouncedTextWatcher(2, unit) {

    override fun onSubscribed() {
        super.onSubscribed()
        if (ChatController().chat?.chatData?.chatType ==
            ChatType.CUSTOMER_RELATIONSHIP_CHAT
        ) {
            StreamCache.subscribeWithDefaults(ChatController().updateTypingStatus(TypingStatus.TYPING))
        }
    }

    override fun disposeSubscription(sequence: CharSequence) {
        super.disposeSubscription(sequence)
        if (ChatController().chat?.chatData?.chatType ==
            ChatType.CUSTOMER_RELATIONSHIP_CHAT
        ) {
            StreamCache.subscribeWithDefaults(ChatController().updateTypingStatus(TypingStatus.NOT_TYPING))
        }
    }
}
