/*
 * Builds one cell fragment per map entry, passing the date and stats at that position in the map's
 * iteration order, plus the position itself.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class BalancePagerAdapter(
        private val pages: Map<SmartDate, List<PfmCategoryStats>>,
        fm: FragmentManager
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = BalanceCellFragment.Factory.newInstance(Pair(pages.keys.elementAt(position), pages.values.elementAt(position)), position)

    override fun getCount() = pages.size
}
