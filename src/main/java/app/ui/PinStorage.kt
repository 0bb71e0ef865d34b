package app.ui

import android.net.Uri
import android.util.Base64
import java.security.MessageDigest

/**
 * The certificate pins the app holds, by hostname (SPKI "sha256/..." values), and the activities
 * left out of the per-activity checks (ClassCheckCallback, the Play services dialog).
 */
object PinStorage {

    /** Left out of the checks; ClassCheckCallback binary-searches it, so keep it sorted. None is named by the code. */
    @JvmField
    val blockedClasses: Array<Class<*>> = emptyArray()

    /** hostname -> pin, in the order they were stored. */
    internal val pins: MutableMap<String, String> = LinkedHashMap()

    /** The PFM server's host, learnt from its authenticated root URL. */
    @Volatile
    internal var pfmHost: String? = null

    /** The host a pin is kept under: that of [url] (a base or root URL); null when it has none. */
    @JvmStatic
    fun pinFor(url: String?): String? = url?.let { Uri.parse(it).host }

    /** The alea a pin request sends: a new random number each time. */
    @JvmStatic
    fun readValue(): String = CryptoHelper.generateRandomNumber()

    /**
     * The answer's signed pin checked against its clear one: Base64 of SHA-256 over the key number,
     * the alea sent and the clear pin. Null when there is no answer or no signed pin.
     */
    @JvmStatic
    fun verify(response: PinCertificateResponse?, key: Int, alea: String?): Boolean? {
        val signed = response?.signedHash ?: return null
        val digest = MessageDigest.getInstance("SHA-256").digest("$key$alea${response.bankHostnameSpki}".toByteArray())
        return signed == Base64.encodeToString(digest, Base64.NO_WRAP)
    }
}
