/*
 * Carries the data of a chat message with feedback, such as its status, text, type and user.
 */
package app.ui

import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so an instance can be built from any subset of
 * values.
 */
data class FeedbackMessage(
    val date: String? = null,
    val disable: Boolean? = null,
    val displayMinimized: Boolean? = null,
    val feedbackStatus: String? = null,
    val id: Int? = null,
    val subtype: String? = null,
    val text: String? = null,
    val type: String? = null,
    val useFeedback: Boolean? = null,
    val userId: Int? = null
) : Serializable {

    /**
     * Prints all ten fields in declaration order under a fixed short label, and null fields appear
     * as null.
     */
    override fun toString(): String {
        return "aF(date=" + date + ", disable=" + disable + ", displayMinimized=" + displayMinimized +
            ", feedbackStatus=" + feedbackStatus + ", id=" + id + ", subtype=" + subtype +
            ", text=" + text + ", type=" + type + ", useFeedback=" + useFeedback +
            ", userId=" + userId + ")"
    }
}
