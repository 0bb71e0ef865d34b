package app.ui

import java.io.Serializable

/**
 * Body of the chat's auth-authenticated call: the client's unique id (the API names the
 * parameter cUUIDRequest).
 */
data class ChatRequest(val cuuid: String? = null) : Serializable
