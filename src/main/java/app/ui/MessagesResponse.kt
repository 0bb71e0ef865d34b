package app.ui

import java.io.Serializable

/**
 * One message of a chat as the chat API returns it: its id, direction/type and text, and for an
 * assistant answer the parts of the answer ([response]: texts, choices, links).
 */
data class MessagesResponse(
    val id: Int? = null,
    val type: MessageType? = null,
    val text: String? = null,
    val response: ArrayList<ChatMessage>? = null,
) : Serializable
