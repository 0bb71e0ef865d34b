package app.ui

/**
 * Forwards the optional id to ChatMessageItem; the other subclasses here pass null.
 */
class TypedMessage(chat: Callback?, message: String?, val type: MessageType? = MessageType.TEXT, id: Int? = null) : ChatMessageItem(chat, message, -5501, false, false, id) {}
