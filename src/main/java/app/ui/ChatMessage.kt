/*
 * Carries one chat message with its text, sender ids, optional choices and links, and feedback
 * settings.
 */
package app.ui

import java.io.Serializable

/**
 * Every property is nullable with a null default, so callers must null-check flags such as disable
 * and useFeedback. The choices and links lists are mutable ArrayLists, and links reuses ChatLink.
 */
data class ChatMessage(
    val date: String? = null,
    val choices: ArrayList<StatusChoice>? = null,
    val defaultResponse: FeedbackMessage? = null,
    val disable: Boolean? = null,
    val displayMinimized: Boolean? = null,
    val feedbackStatus: String? = null,
    val id: Int? = null,
    val links: ArrayList<ChatLink>? = null,
    val subtype: MessageType? = null,
    val text: String? = null,
    val type: String? = null,
    val useFeedback: Boolean? = null,
    val userId: Int? = null,
) : Serializable
