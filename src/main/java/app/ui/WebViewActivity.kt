/*
 * Activity hosting CustomTabFragment, with intent builders for three kinds of input: a direct URL,
 * a redirect link id sent to a chosen activity class, or a redirect URL. The title travels in a
 * shared extra, and only the redirect builders carry parameters and a javascript flag.
 */
package app.ui

import android.content.Context
import android.content.Intent

open class WebViewActivity : SingleFragmentActivity4(fragment = CustomTabFragment::class.java) {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Any result for request code 1 finishes the activity, whatever the resultCode; other
            // codes go to the superclass.
            1 -> finish()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {

        /**
         * The title may be null here, and no parameter or javascript extras are set.
         */
        fun createUrlIntent(context: Context, url: String, title: String?): Intent {
            return Intent(context, WebViewActivity::class.java)
                    .putExtra("TITLE_ACTIVITY_EXTRA", title)
                    .putExtra("URL_ACTIVITY_EXTRA", url)
        }

        /**
         * clazz lets a subclass be launched with the same extras; the title defaults to empty and
         * javascript to off.
         */
        fun createClassIntent(context: Context, clazz: Class<*> = WebViewActivity::class.java, redirectLinkId: String, parameters: HashMap<String, String>? = null, title: String = "", enableJavascript: Boolean = false
        ): Intent {
            return Intent(context, clazz)
                    .putExtra("TITLE_ACTIVITY_EXTRA", title)
                    .putExtra("EXTRA_REDIRECT_LINK_ID", redirectLinkId)
                    .putExtra("EXTRA_PARAMETERS", parameters)
                    .putExtra("extra_enable_javascript", enableJavascript)
        }

        /**
         * Same extras as createClassIntent, except that a redirect URL replaces the link id and
         * the target is always WebViewActivity.
         */
        fun createRedirectIntent(context: Context, redirectUrl: String, parameters: HashMap<String, String>? = null, title: String = "", enableJavascript: Boolean = false
        ): Intent {
            return Intent(context, WebViewActivity::class.java)
                    .putExtra("TITLE_ACTIVITY_EXTRA", title)
                    .putExtra("EXTRA_REDIRECT_URL", redirectUrl)
                    .putExtra("EXTRA_PARAMETERS", parameters)
                    .putExtra("extra_enable_javascript", enableJavascript)
        }
    }
}
