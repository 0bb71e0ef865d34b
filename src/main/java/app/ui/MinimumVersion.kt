package app.ui

import com.cic_prod.bad.R

/** The oldest Lyf Pay app version (major, minor, patch) the payment start accepts, from resources. */
object MinimumVersion {
    val parts: IntArray by lazy {
        val numbers = AppContext.instance.getString(R.string.app_lyf_minimum_version)
            .split('.').map { it.toIntOrNull() ?: 0 }
        IntArray(3) { numbers.getOrElse(it) { 0 } }
    }
}
