/*
 * Picks the screen to open for documents. The companion factory builds a launch Intent from the
 * session's demo flag and two feature flags. The class itself is the tabbed host, whose title
 * function always returns "Documents".
 */
package app.ui

import android.content.Context
import android.content.Intent
import com.cic_prod.bad.R
import com.ei.controls.activities.ReTabsFragmentActivity
import com.ei.controls.activities.ReTabsFragmentActivity.ReTab

class DocumentTabsFragment : TabsActivity(fun (ctx: ReTabsFragmentActivity): String { return "Documents" },
            R.layout.re_activity_layout_tabs_with_bottom_bar) {

    companion object {
            fun createLaunchIntent(context: Context): Intent {
                // Branches are tried in order, so demo mode wins over any flags. VIEW_RIB with DVI
                // opens this host with the RIB tab first; DVI alone opens TitledFragment; anything
                // else falls back to RibListRoute.
                val intent = when {
                    CurrentSession.isDemoMode -> Intent(context, RibListRoute::class.java)
                    FeatureFlags.hasFeature(Feature.VIEW_RIB) && FeatureFlags.hasFeature(Feature.DVI) -> {
                        ReTabsFragmentActivity.createIntent(context,
                                DocumentTabsFragment::class.java,
                                arrayListOf( ReTab(RibListFragment::class.java, "RIB"),
                                ReTab(DocumentListFragment::class.java, "Documents")))
                    }
                    else -> if (FeatureFlags.hasFeature(Feature.DVI)) {
                        Intent(context, TitledFragment::class.java)
                    } else {
                        Intent(context, RibListRoute::class.java)
                    }
                }
                return intent
            }
    }
}
