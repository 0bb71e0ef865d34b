/*
 * Sends the draft as a preview when the debounced watcher disposes its subscription, only in
 * customer relationship chats and only when nothing has been sent since the last non-empty edit.
 * Any non-empty change clears the holder's sent flag, so later drafts are previewed again.
 */
package app.ui

class SendPreviewWatcher(private val holder: ChatInputHolder) : DebouncedTextWatcher(300) {

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
        if (text != null && text.isNotEmpty()) {
            holder.messageSent = false
        }
    }

    override fun disposeSubscription(sequence: CharSequence) {
        super.disposeSubscription(sequence)
        if (!holder.messageSent) {
            if (ChatController().chat?.chatData?.chatType ==
                ChatType.CUSTOMER_RELATIONSHIP_CHAT
            ) {
                StreamCache.subscribeWithDefaults(
                    ChatController().sendPreviewStream(
                        InputMessage(sequence.toString())
                    )
                )
            }
        }
    }
}
