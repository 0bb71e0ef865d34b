/*
 * Lists opening hours per weekday from fragment arguments. newInstance stores the list in a
 * Bundle, the lazy property reads it back on first use, and onViewReady adds one row per day.
 */
package app.ui

import android.os.Bundle
import com.cic_prod.bad.R

class OpeningHoursFragment : DetailBaseFragment() {

    private val openingHours: ArrayList<OpeningHours>? by lazy {
        arguments?.getSerializable(OPENING_HOUR_EXTRA) as? ArrayList<OpeningHours>
    }

    override fun getLayoutId(): Int {
        return R.layout.re_fragment_detail_compact
    }

    override fun onViewReady() {
        // Displaying only open days
        for (day in IntRange(1, 6)) { // If a store is open only on sunday this wont display it
            // The first entry matching the day is taken as opening and the second as closing. A
            // null list or an unmatched day gives null for both, yet a row is still added.
            val dailyHours = openingHours?.filter {
                it.day == day
            }

            val opening = dailyHours?.getOrNull(0)
            val  closing = dailyHours?.getOrNull(1)

            val hours = WeekdayHoursItem(day, opening, closing)
            addElementAt(hours, null)
        }
    }

    companion object {
        private const val OPENING_HOUR_EXTRA = "OPENING_HOUR_EXTRA"

        fun newInstance(hours: ArrayList<OpeningHours>?): OpeningHoursFragment {
            val args = Bundle()
            args.putSerializable(OPENING_HOUR_EXTRA, hours)
            return BaseFragment.instantiateFragmentWithArgs(
                    OpeningHoursFragment::class.java, args)
        }
    }
}
