/*
 * Expanded form of the day header that also lists the day's time slots in a four-column grid.
 * Binding a DateHours fills the grid with unchecked slot items. When the adapter calls the binder
 * back for a slot, it unchecks all slots, toggles that one, and reports the day and slot to the
 * listener.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cic_prod.bad.R

@SuppressLint("ViewConstructor")
class ExpandedDayViewHolder(
        context: Context,
        private val listener: TimeSlotListener?
) : DayHeaderViewHolder(context, R.layout.re_molecule_webcallback_day_expanded) {

    private val timeslotRecycler: RecyclerView = findViewById(R.id.timeslot_recycler)
    private var selectedSchedule: DateHours? = null

    override fun bindItem(item: Any?, pagingItem: PagingItem) {
        super.bindItem(item, pagingItem)

        // The expanded header's title is never shown as selected, whatever state super has set.
        titleView.isSelected = false

        selectedSchedule = item as? DateHours

        // A day with null hours keeps the previous slot list in the grid.
        selectedSchedule?.hours?.let { list ->
            (timeslotRecycler.adapter as CheckableItemAdapter).setItems(list.mapTo(ArrayList<PagingItem>()) { CheckableItem(-5501, it, false) }, true)
        }
    }

    init {
        timeslotRecycler.adapter = CheckableItemAdapter(object : Binder {
            override fun bindItem(item: Any?, holder: PagingViewHolder?, pagingItem: PagingItem) {
                findViewById<RecyclerView>(R.id.timeslot_recycler)?.let { recycler ->
                    (recycler.adapter as? CheckableItemAdapter)?.setAllChecked(false)
                    holder?.let { vh -> (recycler.adapter as? CheckableItemAdapter)?.toggleItem(pagingItem, vh.adapterPosition) }
                }

                // Before any bind, selectedSchedule is null, so an empty DateHours is reported
                // instead.
                listener?.onTimeSlotSelected(selectedSchedule ?: DateHours(), item as TimeSlot)
            }

            override fun getItem2(type: Int) = TimeSlotCell(context)
        })
        timeslotRecycler.layoutManager = GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
    }

}
