/*
 * Can be called as a function to log a screen view, resolving the title resource and the site id
 * before passing both to AnalyticsTracker3.
 */
package app.ui

import com.cic_prod.bad.R

object ScreenViewFunction : (String, Int) -> Unit {
    override fun invoke(currentScreen: String, titleResId: Int) {
        AnalyticsTracker3.trackScreenView(
            currentScreen,
            EIApplication.instance.getString(titleResId),
            EIApplication.instance.getString(R.string.site_id)
        )
    }
}
