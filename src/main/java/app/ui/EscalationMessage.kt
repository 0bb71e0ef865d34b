/*
 * Lockable chat item, created unlocked, with escalation links and a mutable expanded flag;
 * cellViewType -5506.
 */
package app.ui

class EscalationMessage(chat: Callback?, message: String?, val escalations: List<ChatLink>, var hasBeenExpanded: Boolean = false) : LockableChatMessage(chat, message, -5506, false)
