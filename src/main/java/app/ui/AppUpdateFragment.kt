/*
 * Update screen that hides the activity toolbar on creation; on close, it opens the link passed in
 * its arguments, or the app's store page when that link is null or blank.
 */
package app.ui

import com.cic_prod.bad.R

import android.os.Bundle
import android.view.View

class AppUpdateFragment : ConfirmationFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.findViewById<View>(R.id.toolbar)?.visibility = View.GONE
    }

    override fun onCloseClicked() {
        val appUrl: String? = arguments?.getString(ErrorActivity.INTENT_EXTRA_APP_UPDATE_URL)
        if (appUrl.isNullOrBlank()) {
            // no update link given: open the store page of this app
            val packageName = activity?.packageName
            AppHelpers.prepareReferrer()
            IntentUtils.startActivitySafely(activity, IntentUtils.createMarketIntent(activity, packageName))
            return
        }
        // The link comes from ErrorActivity.createErrorIntent and opens through a view intent.
        IntentUtils.startActivitySafely(context, IntentUtils.createViewIntent(context, appUrl))
    }
}
