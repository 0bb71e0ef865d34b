/*
 * Describes a chat session request that has fixed platform and type defaults. Its first-session
 * flag is read from PreferenceStore whenever it is not passed in.
 */
package app.ui

import com.google.gson.reflect.TypeToken
import java.io.Serializable

/**
 * The isFirstSession default is looked up again for each instance built without it, and falls back
 * to true when the stored value is null.
 */
data class ChatSessionRequest(
    var platform: String? = "9",
    var type: String? = "IRCC",
    val isFirstSession: Boolean? = PreferenceStore.getInstance().getValue("IRCC_IS_FIRST_SESSION_KEY", TypeToken.get(Boolean::class.java)) as Boolean? ?: true,
    val context: String? = null,
    val intentionOrigin: String? = null
) : Serializable {

    override fun toString(): String {
        return "aD(platform=" + platform + ", type=" + type + ", isFirstSession=" + isFirstSession +
            ", context=" + context + ", intentionOrigin=" + intentionOrigin + ")"
    }
}
