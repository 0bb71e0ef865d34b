/*
 * Activity hosting HolderWebViewFragment, with its title read from the EXTRA_ACTIVITY_TITLE intent
 * extra. createIntent splits the extras into activity extras, where a null title becomes "", and
 * fragment arguments built for the URL with a progress bar and title prefix enabled.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

class TitledWebActivity : BaseActivity3(HolderWebViewFragment::class.java, {
    it.intent.getStringExtra("EXTRA_ACTIVITY_TITLE") ?: ""
}) {

    companion object {
        fun createIntent(context: Context, title: String?, url: String?): Intent {
            val activityExtras = Bundle().apply {
                putString("EXTRA_ACTIVITY_TITLE", title ?: "")
            }
            val fragmentExtras = WebViewFragment2.buildArguments(
                    url = url,
                    previousUrl = null,
                    title = null,
                    headers = null,
                    showProgressBar = true,
                    addTitlePrefix = true,
                    true)
            return SingleFragmentActivity.buildIntent(context,
                    TitledWebActivity::class.java, null, activityExtras, fragmentExtras)
        }

    }
}
