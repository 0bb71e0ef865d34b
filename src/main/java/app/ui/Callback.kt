package app.ui

import java.io.Serializable

/**
 * A chat as the chat server returns it (ChatApi.createChat/getChat); each message keeps the chat it
 * belongs to. Its id names it in the chat API's paths (chats/{chatId}/...).
 */
data class Callback(val chatData: ChatData? = null, val id: String? = null) : Serializable

/** What the server says about a chat: its kind. */
data class ChatData(val chatType: ChatType? = null) : Serializable

/** A chat's kind: with the virtual assistant or with an advisor; each has its own look. */
enum class ChatType(val resources: ChatResources) {
    AUTOMATED_CHAT(ChatResources.AUTOMATED_CHAT_RESOURCES),
    CUSTOMER_RELATIONSHIP_CHAT(ChatResources.CUSTOMER_RELATIONSHIP_CHAT_RESOURCES)
}
