/*
 * Chat item holding one optional ChatLink; cellViewType -5505, no id, no send issue.
 */
package app.ui

class LinkMessage(chat: Callback?, message: String?, val link: ChatLink?) : ChatMessageItem(chat, message, -5505, false, false, null) {}
