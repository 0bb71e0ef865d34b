/*
 * Reports whether a named sender of a given SenderType is typing.
 */
package app.ui

import java.io.Serializable

data class TypingEvent(
    val username: String? = null,
    val id: String? = null,
    val typingStatus: TypingStatus? = null,
    val type: SenderType? = null
) : Serializable
