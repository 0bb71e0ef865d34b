/*
 * Checkable cell labelling a TimeSlot by its start formatted with pattern H followed by h,
 * mirroring the checked state onto the title's selected state.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import com.cic_prod.bad.R

class TimeSlotCell (context: Context) : BaseHeaderItem
(context, R.layout.re_molecule_webcallback_timeslot){

    private val titleView: TextView = findViewById(R.id.title)

    override fun bindItem(item: Any?, listItem: ListItem) {
        (item as? TimeSlot)?.let {
            titleView.text = StringFormatter("{hour}h").put("hour", it.start.format("H")).format().toString()
        }
    }

    override fun isCheckable() = true
    override fun onCheckedChanged2(isChecked: Boolean) {
        titleView.isSelected = isChecked
    }

}
