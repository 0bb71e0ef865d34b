/*
 * Base chat item; only message is serialized, as the JSON key text, because @Transient fields are
 * skipped by both Java serialization and Gson.
 */
package app.ui

import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class ChatMessageItem(@Transient var chat: Callback? = null, @SerializedName("text") var message: String? = null, @Transient val cellViewType: Int = -1501, @Transient var hasSendIssue: Boolean = false, @Transient var isDisplayedInChatWindow: Boolean = false, @Transient val id: Int? = null)
    : Serializable
