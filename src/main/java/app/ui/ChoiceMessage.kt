/*
 * Lockable chat item, created unlocked, carrying status choices; cellViewType defaults to -5503.
 */
package app.ui

class ChoiceMessage(chat: Callback?, message: String?, val choices: List<StatusChoice>?,cellViewType: Int = -5503) : LockableChatMessage(chat, message, cellViewType, false)
