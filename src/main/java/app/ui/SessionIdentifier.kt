/*
 * Wraps the encrypted session identifier.
 */
package app.ui

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson maps the JSON key idSessEncrypted, which is spelled differently, onto the idSesEncrypted
 * property.
 */
data class SessionIdentifier(
    @SerializedName("idSessEncrypted")
    val idSesEncrypted: String? = null
) : Serializable {

    override fun toString(): String {
        return "aG(idSesEncrypted=" + idSesEncrypted + ")"
    }
}
