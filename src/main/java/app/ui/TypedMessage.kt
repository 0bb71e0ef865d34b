package app.ui

/**
 * Forwards the optional id to ChatMessage2; the other subclasses here pass null.
 */
class TypedMessage(chat: Callback?, message: String?, val type: MessageType? = MessageType.TEXT, id: Int? = null) : ChatMessage2(chat, message, -5501, false, false, id) {}
