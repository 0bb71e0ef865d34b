package app.ui

import android.net.Uri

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
}
