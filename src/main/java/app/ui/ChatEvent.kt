package app.ui

/**
 * What happens in the chat, as ChatController tells the chat screen (LinkActions): the other side
 * is writing or stopped, new messages are in [ChatController.displayedMessages], a message could
 * not be sent, or a failed one is sent again.
 */
enum class ChatEvent {
    WRITING,
    STOP_WRITING,
    NEW_MESSAGES,
    ERROR_SEND_MESSAGE,
    RE_SEND_MESSAGE
}
