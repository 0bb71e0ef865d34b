package app.ui

import com.cic_prod.bad.R
import com.google.gson.reflect.TypeToken

/** What AuthPage's login form needs: the application code, the saved user's unique id and the request signature. */
object AuthHelper {

    /** Sent as applicationCode; the same resource AuthPage upper-cases into _cible. */
    @JvmStatic
    val authTitle: String
        get() = MainApplication.instance.getString(R.string.auth_title)

    /** The uniqueId of the saved user with this id (it stays the first id after an id change); null when none is saved. */
    @JvmStatic
    fun findUniqueIdById(id: String): String? {
        @Suppress("UNCHECKED_CAST")
        val type = TypeToken.getParameterized(ArrayList::class.java, SavedLoginUser::class.java) as TypeToken<ArrayList<SavedLoginUser>>
        return PreferenceStore.getValue("SAVED_USERS", type, null)?.firstOrNull { it.id.equals(id, true) }?.uniqueId
    }

    /** The "code" field: HMAC-SHA256, keyed by the secret, of user, media, timestamp and signature version. */
    @JvmStatic
    fun buildSignature(userName: String, secret: String, media: String, timestamp: String, version: String): String =
        CryptoHelper.hmacSha256(secret.toByteArray(Charsets.UTF_8), "$userName$media$timestamp$version".toByteArray(Charsets.UTF_8))
}
