/*
 * Extends TabsFragment. It adds menu actions for the tab data's view and wires both the standard
 * tab strip and the period tab layout to the inherited pager.
 */
package app.ui

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import com.cic_prod.bad.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class TabbedFragment : TabsFragment() {

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        SpidViewBinder.addMenuActions(menu, this, tabData?.view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabsLayout = view.findViewById<TabLayout>(R.id.tablayout)
        val periodTabsLayout = view.findViewById<PeriodTabLayout>(R.id.embeddedTabLayout)

        tabsLayout?.apply {
            val tabCount = tabData?.tabs?.tabViews?.size ?: 0
            // More than three tabs scroll: four tabs give MODE_SCROLLABLE while three stay fixed.
            // Missing tab data counts as zero.
            tabMode = if(tabCount > 3) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED

            setupWithViewPager(pager)

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                // Clearing the app bar's outline provider removes its elevation shadow on API 21
                // and above.
                activity?.findViewById<AppBarLayout?>(R.id.app_bar_layout)?.outlineProvider = null
        }

        periodTabsLayout?.setupWithViewPager(pager as LockablePager)
    }
}
