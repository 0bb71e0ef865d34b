/*
 * Routes an incoming link after a session check. When the intent carries a LinkItem, it builds the
 * target intent through SpidLoadingLauncher. A valid authenticated session just finishes this
 * activity and opens the target; otherwise the task's activities are cleared and HomeActivity is
 * started beneath the target. Without a link, the activity only finishes.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.SpidLoadingActivity3.SpidLoadingLauncher

@ElementMarker
class SpidLoadingActivity2 : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val savedState = intent.getSerializableExtra("com.e_i.bad.controls.spid.BadSpidLoadingActivity.SPID_LINK_EXTRA")
        val isDeepLink = savedState is LinkItem
        var deepLinkIntent: Intent? = null
        // deepLinkIntent is non-null exactly when isDeepLink is true, which the later !! uses rely
        // on.
        if (isDeepLink) {
            deepLinkIntent = SpidLoadingLauncher.newIntent(
                this,
                savedState as LinkItem,
                null,
                null,
                intent.getSerializableExtra("com.e_i.bad.controls.spid.BadSpidLoadingActivity.ANALYTICS_EXTRA") as? AnalyticsInfo?,
                null
            )
        }
        if (SessionManager.isAuthenticated() && SessionManager.isValid()) {
            finish()
            if (isDeepLink) {
                startActivity(deepLinkIntent!!)
            }
        } else {
            finishAffinity()
            if (isDeepLink) {
                // Both intents start as one back stack, so going back from the target lands on
                // HomeActivity.
                startActivities(
                    arrayOf(
                        HomeActivity.createIntent(this),
                        deepLinkIntent!!
                    ))
            }
        }
    }

    companion object {

        /**
         * The extra keys must match the ones read in onCreate.
         */
        fun createIntent(context: Context, link: LinkItem, analyticsInfo: AnalyticsInfo?): Intent {
            return Intent(context, SpidLoadingActivity2::class.java)
                .putExtra("com.e_i.bad.controls.spid.BadSpidLoadingActivity.SPID_LINK_EXTRA", link)
                .putExtra("com.e_i.bad.controls.spid.BadSpidLoadingActivity.ANALYTICS_EXTRA", analyticsInfo)
        }
    }
}
