/*
 * Tracks one chat conversation through its callback, an enabled flag and a list of message items
 * that always starts with a blank entry. Equality and hashing both use all three properties.
 */
package app.ui

class ChatConversation(
    val callback: Callback,
    var enabled: Boolean = false,
    var messages: ArrayList<ChatMessageItem> = arrayListOf()
) {
    /**
     * The entry is appended to whatever list is passed in, so a list supplied by the caller is
     * changed and grows by one.
     */
    init {
        // Every conversation starts with a blank entry bound to the callback
        messages.add(BlankChatMessage(callback))
    }

    override fun equals(other: Any?): Boolean = this === other || (other is ChatConversation && (callback == other.callback && enabled == other.enabled && messages == other.messages))

    /**
     * Combines the same three properties that equals compares, using the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = callback.hashCode()
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + messages.hashCode()
        return result
    }

    override fun toString(): String {
        return ("aM(aux=" + this.callback) + ", aUx=" + this.enabled + ", AUx=" + this.messages + ")"
    }
}
