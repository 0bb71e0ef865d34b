/*
 * Typing state; value repeats each constant's JSON name, so code can read the string directly.
 */
package app.ui

import com.google.gson.annotations.SerializedName

enum class TypingStatus(val value: String) {
    @SerializedName("typing") TYPING("typing"),
    @SerializedName("notTyping") NOT_TYPING("notTyping")
}
