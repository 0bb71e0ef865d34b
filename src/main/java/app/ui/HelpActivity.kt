/*
 * Opens a CallbackFragment under a fixed help title. Its intents carry an optional message and
 * origin in one Bundle.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

class HelpActivity : SingleFragmentActivity4(CallbackFragment::class.java, { "Besoin d'aide ?" }) {

    companion object {
        /**
         * Both extras are still put, with null values.
         */
        fun createIntent(context: Context) = buildIntent(context, null, null)

        fun buildIntent(context: Context, message: String?, origin: String?): Intent {
            val args = Bundle()
            args.putString("EXTRA_MESSAGE", message)
            args.putString("EXTRA_ORIGIN", origin)
            return buildIntent(context, HelpActivity::class.java, null, args, args)
        }
    }
}
