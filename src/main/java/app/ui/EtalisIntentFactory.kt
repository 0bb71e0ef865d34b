/*
 * Builds a loading-screen intent that carries the webid as a parameter, or returns null when the
 * context or the webid is null.
 */
package app.ui

import android.content.Context
import android.content.Intent

object EtalisIntentFactory {

    fun createEtalisIntent(context: Context?, webid: String?): Intent? {
        context ?: return null
        webid ?: return null

        return SpidLoadingActivity3.intentWithDefaults(context,
                AppContext.instance.getString(2131822333),
                hashMapOf(Pair("webid", webid)),
                "Etalis")
    }
}
