/*
 * Lists the kinds of chat message, each read and written by Gson as the lowercase string in its
 * annotation.
 */
package app.ui

import com.google.gson.annotations.SerializedName

enum class MessageType {
    @SerializedName("text") TEXT,
    @SerializedName("choice") CHOICE,
    @SerializedName("response") RESPONSE,
    @SerializedName("suggestion") SUGGESTION,
    /**
     * LIKE and DISLIKE are the types linked to the two FeedbackOption entries.
     */
    @SerializedName("like") LIKE,
    @SerializedName("dislike") DISLIKE,
    @SerializedName("technical") TECHNICAL,
    @SerializedName("incoming") INCOMING,
    @SerializedName("outgoing") OUTGOING,
    @SerializedName("error") ERROR
}
