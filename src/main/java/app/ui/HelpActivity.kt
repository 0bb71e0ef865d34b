package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * The title is a fixed French string.
 */
class HelpActivity : SingleFragmentActivity4(CallbackFragment::class.java, { "Besoin d'aide ?" }) {

    companion object {
        fun createIntent(context: Context) = buildIntent(context, null, null)

        fun buildIntent(context: Context, body: String?, subject: String?): Intent {
            val args = Bundle()
            args.putString("EXTRA_MESSAGE", body)
            args.putString("EXTRA_ORIGIN", subject)
            // The same bundle fills both argument slots; createIntent stores both extras as null.
            return buildIntent(context, HelpActivity::class.java, null, args, args)
        }
    }
}
