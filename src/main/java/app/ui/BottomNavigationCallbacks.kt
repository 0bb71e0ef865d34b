package app.ui

import android.app.Activity
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R
import app.ui.FeatureTabView.FeatureState

/**
 * Lifecycle hook that decides whether the up button is shown and builds or syncs the feature tab
 * bar on every resume.
 */
class BottomNavigationCallbacks : LifecycleCallbacks {

    /**
     * Sets up the home button and renders the navigation tabs.
     */
    override fun onActivityResumed(activity: Activity) {
        val hasNavTabs = hasNavigationTabs(activity)

        if (activity is AppCompatActivity
            && !ToolbarSetup().hasFlowId(activity)
        ) {
            // Up is shown only without tabs, and then only when more than one entry feature is
            // visible or the activity is not the task root.
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(
                // Do not display home button if tabs are already present
                !hasNavTabs && (
                    FeatureState.visibleEntryFeatures().size > 1 || (
                        FeatureState.visibleEntryFeatures().size <= 1 &&
                            !activity.isTaskRoot
                        )
                    )
            )
        }

        if (hasNavTabs) {
            val viewStub: ViewStub? = activity.findViewById(R.id.navigation_stub)
            // A ViewStub leaves the hierarchy once inflated, so on later resumes the stub is gone
            // and the already inflated bar is found by its own id.
            val featureTabs: FeatureTabView? = viewStub?.inflate() as FeatureTabView?
                    ?: activity.findViewById(R.id.navigation)

            featureTabs?.let { tabView ->
                val selectedIndex = FeatureTabView.indexOfActivityFeature(activity)

                // The shared selection is updated before the tabs are built or synced so both read
                // the same index.
                FeatureState.selectIndex(selectedIndex)

                if (tabView.tabEntries.isEmpty()) {
                    // the tab bar has no entries yet: build it from the visible features
                    val appCompatActivity = activity as AppCompatActivity
                    if (FeatureState.visibleEntryFeatures().isNullOrEmpty()) {
                        SessionCategory.logInfo("BadBottomNavigation attachActivity  tabBarEntries().isNullOrEmpty()")
                        SessionManager.reset()
                    }
                    for (entry in FeatureState.visibleEntryFeatures()) {
                        val title = entry.title
                        // the icon name starts after the first 8 characters of the image value
                        val imageName = entry.image?.substring(8)
                        val iconRes = ResourceLookup.getDrawableId(activity, imageName.orEmpty())
                        val item = NavigationBar.Tab.Item(title, iconRes)
                        tabView.tabEntries.size
                        tabView.tabEntries.add(item)
                        tabView.refreshItems()
                    }
                    tabView.setOnTabSelectedListener(FeatureTabSelectListener(appCompatActivity))
                    // If the bar is not measured yet and layout must be awaited, the sync is left
                    // to the layout listener, and returning skips the immediate sync.
                    if (tabView.measuredWidth == 0 && FeatureTabView.hasIndexChanged()) {
                        tabView.addOnLayoutChangeListener(FeatureTabView.LayoutListener(tabView))
                        return
                    }
                    tabView.syncCurrentItem()
                    return
                } else {
                    // Entries were built on an earlier resume, so only the fade transition is
                    // applied and the selection is re-synced.
                    activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast)
                    tabView.syncCurrentItem()
                }
            }
        }
    }

    companion object {

        /**
         * @return whether the activity should show navigation tabs: more than one entry feature is visible and the
         * activity belongs to one of them.
         */
        fun hasNavigationTabs(activity: Activity): Boolean {
            // -1 means the activity belongs to no visible feature.
            return FeatureState.visibleEntryFeatures().size > 1 &&
                FeatureTabView.indexOfActivityFeature(activity) != -1
        }
    }
}
