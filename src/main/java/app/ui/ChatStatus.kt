/*
 * Chat states; each Gson serialized name matches the constant's status string.
 */
package app.ui

import com.google.gson.annotations.SerializedName

enum class ChatStatus(val status: String){

    @SerializedName("closed")
    CLOSED("closed"),
    @SerializedName("waitingUser")
    WAITING_USER("waitingUser"),
    @SerializedName("active")

    ACTIVE("active")
}
