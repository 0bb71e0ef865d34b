/*
 * Holds one link attached to a chat message. Every field is nullable and defaults to null, so a
 * key missing from the JSON leaves its field null.
 */
package app.ui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills escalationGroupTitle from the JSON key groupBy.
 */
data class ChatLink(
    val id: String? = null,
    val label: String? = null,
    val value: String? = null,
    @SerializedName("groupBy") val escalationGroupTitle: String? = null,
    val type: ChatEntryPoint? = null,
    val subtype: ContactChannel? = null,
    val intentionOrigin: String? = null
) : Serializable
