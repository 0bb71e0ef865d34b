/*
 * Hosts SpidLoadingFragment through BaseActivity3, which takes its title from the intent via
 * TitleExtractor. The companion builds intents whose extras and fragment arguments are the same
 * bundle from createArgs, so the activity and the fragment read the same keys. When the
 * disconnect-on-back flag is set, the toolbar's navigation icon is removed on resume. A back press
 * then disconnects the session before the normal back handling runs.
 */
package app.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

class SpidLoadingActivity3 : BaseActivity3(SpidLoadingFragment::class.java, TitleExtractor) {

    companion object SpidLoadingLauncher {
        /** The launcher under the name its callers read (SpidLoadingActivity3.LAUNCHER). */
        @JvmField val LAUNCHER: SpidLoadingLauncher = this

        fun newIntent(context: Context, link: LinkItem, title: String? = null, feedbackLink : LinkItem? = null, analytics: AnalyticsInfo? = null, shouldDisconnectOnBackPressed : Boolean? = false): Intent {
            val args = SpidLoadingFragment.SpidLoadingArgs.createArgs(link, title, feedbackLink, analytics, shouldDisconnectOnBackPressed)
            // The same bundle serves as fragment arguments and as intent extras
            return SingleFragmentActivity.buildIntent(context, SpidLoadingActivity3::class.java, null, args, args)
        }

        /**
         * Wraps a relative URL, its HTTP method (POST by default) and a copy of the data map in a
         * LinkItem; no feedback link or analytics are passed.
         */
        fun intentWithDefaults(context: Context, relativeUrl: String, data: HashMap<String, String>? = null, title: String? = null, method : WebServiceRequest.HttpMethod = WebServiceRequest.HttpMethod.POST, shouldDisconnectOnBackPressed: Boolean? = false)
                = newIntent(context, LinkItem(relativeUrl, LinkItem.LinkType.RELATIVE, method, data?.let { HashMap<String, Any?>(it) }), title, shouldDisconnectOnBackPressed = shouldDisconnectOnBackPressed)

        @JvmStatic
        fun intentFor(context: Context, link: LinkItem) = newIntent(context, link)
    }

    private val shouldDisconnectOnBack by lazy {
        // Missing extras give false.
        intent?.extras?.getBoolean(SpidLoadingFragment.SpidLoadingArgs.SHOULD_DISCONNECT_ON_BACK_PRESSED_EXTRA) ?: false
    }

    override fun onResume() {
        super.onResume()

        if(shouldDisconnectOnBack) {
            findViewById<Toolbar?>(R.id.toolbar)?.navigationIcon = null
        }
    }

    override fun onBackPressed() {
        if(shouldDisconnectOnBack) {
            SessionManager.disconnect(false, true)
        }

        super.onBackPressed()
    }

    object TitleExtractor : (SingleFragmentActivity) -> CharSequence {
        override fun invoke(activity: SingleFragmentActivity): CharSequence
                = activity.intent.getStringExtra(SpidLoadingFragment.SpidLoadingArgs.ACTIVITY_TITLE) ?: ""
    }
}
