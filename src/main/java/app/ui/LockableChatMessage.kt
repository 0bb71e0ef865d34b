/*
 * Chat item with a mutable isLock flag; ChoiceMessage, EscalationMessage and StatusMessage each
 * pick a cellViewType and start unlocked.
 */
package app.ui

open class LockableChatMessage(chat: Callback?, message: String?,  cellViewType: Int, var isLock: Boolean = false) : ChatMessageItem(chat, message, cellViewType, false, false, null)
