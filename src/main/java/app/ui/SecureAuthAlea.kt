/*
 * Logs an info message with the given reason, then a localized warning.
 */
package app.ui

import com.cic_prod.bad.R

object SecureAuthAlea : CanvasRenderer() {

    fun clearAlea(reason: String) {
        logInfo("Secure Auth - Alea cleared (set to -1) because [$reason]")
        logWarning(EIApplication.instance.getString(R.string.authAleaRequired))
    }
}
