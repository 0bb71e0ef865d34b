/*
 * Single-content activity whose layout and theme can be chosen by intent extras written by
 * extrasOf. At creation it reacts to configuration flags of the inherited response: it may bypass
 * the background disconnect, log a screen view, trigger a refresh process, show a disconnect
 * button, or invalidate and refresh notifications. Back presses are only honored when the response
 * allows going back.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R
import java.io.Serializable

open class SpidLayoutActivity : SingleContentActivity() {
    companion object LayoutExtrasBuilder {
        /**
         * Only non-null values are added, so an absent entry makes the activity fall back to its
         * default layout or theme.
         */
        fun extrasOf(layout: Int?, theme: Int?) : HashMap<String, Serializable> = HashMap<String, Serializable>().apply {
            if(layout != null) this["SPID_ACTIVITY_LAYOUT"] = layout
            if(theme != null) this["SPID_ACTIVITY_THEME"] = theme
        }
    }

    private val layoutRes : Int by lazy {
        if(intent.hasExtra("SPID_ACTIVITY_LAYOUT"))
            intent.getIntExtra("SPID_ACTIVITY_LAYOUT", 0)
        else
            R.layout.re_activity_layout_single_fragment
    }

    /**
     * Null when no theme extra is present, so setTheme is skipped.
     */
    private val themeRes: Int? by lazy { if(intent.hasExtra("SPID_ACTIVITY_THEME")) intent.getIntExtra("SPID_ACTIVITY_THEME", 0) else null }

    override fun onCreate(savedInstanceState: Bundle?) {
        val spidResponse = response
        if(spidResponse?.content?.configurations?.get("applicationCode") == "SOSD"){
            intent.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true)
            // Analytics
            if(response?.content?.navigationId == "EmbeddedPkcForm"){
                AnalyticsTracker3.buildScreenView(2131821443, 2131821568, 2131821529)
            }
        }

        // The theme is applied before super.onCreate and setContentView so the views created
        // afterwards use it.
        themeRes?.let { setTheme(it) }
        super.onCreate(savedInstanceState)

        setContentView(layoutRes)

        if(response?.content?.hasBooleanConfiguration("REFRESH_PRC") == true || "Page_DetailsVirementOK".equals(response?.content?.navigationId)) {
            LinkNavigator().callFeatureProcess(AccountAnalyticsEvent.ACCOUNT_REFRESH_PRC)
        }

        if(response?.content?.hasBooleanConfiguration("DISPLAY_DISCONNECT_BUTTON") == true || "Page_DetailsVirementOK".equals(response?.content?.navigationId)) {
            AppHelpers.showDisconnectButton(this)
        }

        if(response?.content?.hasBooleanConfiguration("refreshActivity") == true ||
                response?.content?.hasBooleanConfiguration("REFRESH_DEMAND_TRACKING") == true) {
            NotificationFeed().invalidateCacheEntry(StreamKey("GAME_CACHE_ID"))
            NotificationFeed.refreshNotifications()
        }
    }

    override fun onBackPressed() {
        // With no such configuration, or no response, the press is ignored and the activity stays
        // open.
        if(response?.content?.hasCanGoBackConfiguration() == true) super.onBackPressed()
    }
}
