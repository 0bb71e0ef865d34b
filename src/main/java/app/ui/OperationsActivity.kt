/*
 * Hosts WebViewFragment2 in a single-fragment activity whose title comes from the
 * "EXTRA_ACTIVITY_TITLE" intent extra. The Launcher puts that title into the activity extras and
 * puts the web view settings into separate fragment arguments.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * A missing title extra falls back to an empty string.
 */
class OperationsActivity : SingleFragmentActivity4(WebViewFragment2::class.java,
        { it.intent.getStringExtra("EXTRA_ACTIVITY_TITLE") ?: "" }) {

    companion object Launcher {

        fun createIntent(context: Context,
                         title: String?,
                         url: String? = null,
                         redirectUrl: String? = null,
                         redirectLinkId: String? = null,
                         parameters: HashMap<String, String>? = null,
                         externalNavigation: Boolean = false,
                         rotatedUrl: Boolean = false,
                         allowsRedirect: Boolean = true): Intent {
            // A null title is stored as an empty string.
            val extras = Bundle().apply { putString("EXTRA_ACTIVITY_TITLE", title ?: "") }
            val arguments = WebViewFragment2.buildArguments(url, redirectUrl, redirectLinkId, parameters,
                    externalNavigation, rotatedUrl, allowsRedirect)
            // The web view settings go in as fragment arguments, apart from the extras; the third
            // argument is null.
            return SingleFragmentActivity.buildIntent(context, OperationsActivity::class.java, null, extras, arguments)
        }
    }
}
