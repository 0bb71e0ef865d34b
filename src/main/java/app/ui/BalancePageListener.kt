/*
 * Forwards page selections to the fragment's chart highlight and ignores scroll callbacks; nothing
 * happens while there is no chart.
 */
package app.ui

import androidx.viewpager.widget.ViewPager

internal class BalancePageListener(private val balance: BalanceFragment) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) = Unit

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageSelected(position: Int) {
        balance.chartData?.run { highlightAndCenter(position) }
    }
}
