/*
 * Handles a tap on a feature tab: it logs the tapped entry's analytics, and a direct tap on a
 * visible entry records the old and new indices, switches the navigation stack and opens that
 * entry's activity with a fade. A scroll-driven or out-of-range selection instead returns the
 * current screen to its top.
 */
package app.ui

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.cic_prod.bad.R
import com.google.android.material.appbar.AppBarLayout

class FeatureTabSelectListener(private val activity: Activity) : TabStripView.OnTabSelectListener {

    override fun onTabSelected(index: Int, fromScroll: Boolean): Boolean {
        val entries = FeatureTabView.FeatureState.visibleEntryFeatures()
        /** Log entry analytics */
        if (entries.isNotEmpty() && index in entries.indices) {
            entries[index].logAnalytics(true)
        }

        // previousIndex takes the old currentIndex before selectIndex overwrites it, because
        // hasIndexChanged and syncCurrentItem compare the two.
        if (!fromScroll && entries.isNotEmpty() && index in entries.indices) {
            FeatureTabView.FeatureState.setPreviousIndex(FeatureTabView.FeatureState.getCurrentIndex())
            FeatureTabView.FeatureState.selectIndex(index)

            val intent = entries[index].intent
            FeatureTabView.FeatureUtils.setStackName(FeatureTabView.FeatureUtils.getIntentClassName(intent))
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        } else {
            val appBarLayout = activity.findViewById<AppBarLayout>(R.id.app_bar_layout)
            val recyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view)
            // With an app bar, the bar is expanded and the list jumps to the top; without one, the
            // list scrolls smoothly.
            if (appBarLayout != null) {
                appBarLayout.setExpanded(true)
                recyclerView?.scrollToPosition(0)
            } else {
                recyclerView?.smoothScrollToPosition(0)
            }
        }


        // Returns false whichever branch ran.
        return false
    }
}
