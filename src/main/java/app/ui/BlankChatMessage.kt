/*
 * Chat item with no text, no id and cellViewType -1500.
 */
package app.ui

class BlankChatMessage(chat: Callback?) : ChatMessageItem(chat, null, -1500, false, false, null) {}
