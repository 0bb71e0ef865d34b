/*
 * Names who sent a chat event, with each constant mapped to a lowercase JSON string.
 */
package app.ui

import com.google.gson.annotations.SerializedName

enum class SenderType {
    @SerializedName("client") CLIENT,
    @SerializedName("advisor") ADVISOR,
    @SerializedName("technical") TECHNICAL
}
