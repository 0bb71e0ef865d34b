/*
 * Item that, when inflated, fills its view pager with one page per entry in tabs and links the tab
 * layout to that pager. Each pair's string is the page title and its fragment is the page content.
 * Subclasses may swap the layout, and the tabs are set up only if that layout holds the viewpager
 * id.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cic_prod.bad.R

open class EmbeddedTabs(val fragmentManager : FragmentManager, private val tabs : List<Pair<String, BaseFragment>>, layoutId : Int = R.layout.re_molecule_wrapped_embedded_tab) :
    BaseItem(layoutId) {

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = super.inflate(inflater, parent)

        // Without a viewpager in the layout, no adapter or tabs are set up and the plain view is
        // returned.
        view.findViewById<LockablePager>(R.id.viewpager)?.let { pager ->
            pager.adapter = FragmentPageAdapter(fragmentManager, object : FragmentPageAdapter.PageProvider {
                override fun createFragment(position: Int): Fragment {
                    // The stored fragment instance for that position is returned each time; no new
                    // fragment is built.
                    return tabs[position].second as Fragment
                }

                override fun getTitle(position: Int): String {
                    return tabs[position].first
                }

                override fun getPageCount(): Int {
                    return tabs.size
                }
            })
            // The tab layout is linked only after the pager has its adapter.
            view.findViewById<PeriodTabLayout>(R.id.embeddedTabLayout).setupWithViewPager(pager)
        }

        return view
    }
}
