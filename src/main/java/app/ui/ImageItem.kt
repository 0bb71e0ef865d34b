/*
 * Describes a serializable image entry with an optional title, link and navigation type, and
 * reports analytics for it. logAnalytics chooses between a fixed event for the MORE destination
 * and the link's own analytics entries. It overwrites the parameters of those entries for either a
 * tap or an impression, and only native links then pass the list to the tracker.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Intent
import java.io.Serializable

data class ImageItem(
    val title: String? = null,
    val image: String? = null,
    val link: Link? = null,
    val type: NavEntryType? = NavEntryType.ENTRY,
    val featureId: String? = null
) : Serializable {

    /**
     * Marked transient so Java serialization skips the Intent, which is null again after
     * deserialization.
     */
    @Transient
    var intent: Intent? = null

    fun logAnalytics(openEvent: Boolean) {
        // Matches on the link URL; a null link or URL falls to the else branch, where the
        // null-safe analytics lookup makes it do nothing.
        when (link?.url) {
            Destination.MORE.scheme -> AnalyticsTracker.trackEventById(
                R.string.inc_pull_more_news,
                R.string.type_tap,
                R.string.home,
                R.string.home_pull,
                R.string.na,
                R.string.all_navigation
            )
            else -> link?.analytics?.let { analytics ->
                analytics.forEach {
                    // True stamps tap parameters for the pull screen, false stamps impression
                    // parameters for the home screen; entries are changed in place, so the link
                    // keeps these values afterwards.
                    if (openEvent) {
                        it.parameters["action"] = AppContext.instance.getString(
                            R.string.type_tap
                        )
                        it.parameters["screen_name"] = AppContext.instance.getString(
                            R.string.home_pull
                        )
                        it.parameters["subspace"] = AppContext.instance.getString(
                            R.string.na
                        )
                        it.parameters["space"] = AppContext.instance.getString(
                            R.string.all_navigation
                        )
                    } else {
                        it.parameters["action"] = AppContext.instance.getString(
                            R.string.type_impression
                        )
                        it.parameters["screen_name"] = AppContext.instance.getString(
                            R.string.home
                        )
                        it.parameters["subspace"] = AppContext.instance.getString(
                            R.string.main_screen_home_subspace
                        )
                        it.parameters["space"] = AppContext.instance.getString(
                            R.string.main_screen_home_space
                        )
                    }
                }
                // Native links hand the whole analytics list to the tracker once
                if (link?.type == LinkItem.LinkType.NATIVE) {
                    // Other link types only get their parameters rewritten; no tracker call is
                    // made for them here.
                    AnalyticsTracker.normalizeScreenEvents(analytics)
                }
            }
        }
    }
}
