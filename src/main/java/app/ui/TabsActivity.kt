/*
 * Base for tab screens that reports the selected tab's fragment to ScreenTracker through a page
 * listener attached in onCreate.
 */
package app.ui

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.cic_prod.bad.R
import com.ei.controls.activities.ReTabsFragmentActivity
import kotlin.math.abs

abstract class TabsActivity (
        titleFn : ((ReTabsFragmentActivity)->CharSequence)? = null,
        layoutId : Int = R.layout.re_activity_layout_tabs
) : ReTabsFragmentActivity(layoutId, titleFn) {
    protected var pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        // Index of the previous selection, starting at page 0.
        private var last: Int = 0
        override fun onPageSelected(position: Int) {
            // Only pages kept in memory by the pager are tracked
            if (abs(last - position) <= (viewPager?.offscreenPageLimit ?: 0)) {
                (viewPager?.adapter as FragmentPageAdapter?)?.getFragmentAt(position)?.let {
                    ScreenTracker.Companion.trackFragment(it)
                }
            }
            // Updated after every selection, tracked or not. For example, with an offscreen limit
            // of 1, moving from page 0 to 3 skips tracking because the distance is 3, then moving
            // from 3 to 2 is tracked.
            last = position
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewPager?.addOnPageChangeListener(pageListener)
    }

}
