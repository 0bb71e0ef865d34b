/*
 * Header cell for one day in a callback scheduling list. It titles a DateHours entry as now,
 * today, tomorrow or its weekday, and shows itself selected when its paging item is checked.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.cic_prod.bad.R
import java.util.Calendar
import java.util.Locale

private const val default_id = R.layout.re_molecule_webcallback_day


open class DayHeaderViewHolder(
        context: Context,
        @LayoutRes layoutId: Int = default_id
) : BaseHeaderItem(context, layoutId) {

    protected val titleView: TextView = findViewById(androidx.media.R.id.title)

    final override fun isCheckable(): Boolean = true

    override fun bindItem(item: Any?, pagingItem: PagingItem) {
        val item = item as? DateHours

        item?.let { dateHours ->
            titleView.text = if (dateHours.date == null) {
                "Maintenant"
            } else if (dateHours.date!!.isSameDay(Calendar.getInstance().apply { time = SmartDate().date })) {
                context.getString(R.string.reactive_coachmark_webcallback_today)
            } else if (dateHours.date!!.isSameDay(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) })) {
                context.getString(R.string.reactive_coachmark_webcallback_tomorrow)
            } else {
                // Any other date is formatted with the EEEE pattern, and its first letter is
                // upper-cased.
                dateHours.date!!.format("EEEE").capitalize(Locale.getDefault())
            }
        }

        // A non-DateHours item keeps the old title but still updates the selection. The cast
        // throws if the paging item is not a CheckableItem.
        titleView.isSelected = (pagingItem as CheckableItem).isChecked
    }

}
