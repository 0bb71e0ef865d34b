/*
 * Opens MailFormFragment under a fixed title. The RIB's web id travels in the defaults bundle
 * under WEB_ID_EXTRA.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

class RibEmailRoute : SingleFragmentActivity4(MailFormFragment::class.java, { _ -> "Envoi de RIB par mail" }) {
    companion object {
        fun createIntent(context: Context, webId: String): Intent {
            val extras = Bundle().apply{
                putString("WEB_ID_EXTRA", webId)
            }
            return SingleFragmentActivity.createIntentDefaults(context, RibEmailRoute::class.java, bundle = extras)
        }
    }
}
