/*
 * Chat item for input whose message type defaults to TEXT; cellViewType -5504, no id.
 */
package app.ui

class InputMessage(message: String? = null, val type: MessageType = MessageType.TEXT, chat: Callback? = null) : ChatMessageItem(chat, message, -5504, false, false, null) {}
