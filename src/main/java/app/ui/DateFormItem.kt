/*
 * Shows a SmartDate in a TextView and leaves picking to onDateChange: a tap hands it the current
 * date and a callback that stores the result and notifies listeners. The date lives in
 * selectedDate, so reads never parse the text.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

open class DateFormItem(
        inputId: Int,
        private val onDateChange: (SmartDate?, (SmartDate?) -> Unit) -> Unit,
        initialDate: SmartDate? = null,
        label: String? = null,
        listener: ((SmartDate?) -> Unit)? = null,
        var dateFormatter: DisplayValueFormatter = SmartDate.LITERAL_FULL_DATE_WITHOUT_YEAR_IF_CURRENT_FORMATTER
) : FormItem<TextView, SmartDate?>(inputId, label, initialDate) {
    init {
        // A null listener makes this entry a no-op.
        valueListeners += { listener?.invoke(it) }
    }

    private val viewDelegate = ViewBinder<TextView>(inputId, this)
    private val dateTextView by viewDelegate
    private var selectedDate: SmartDate? = null

    final override fun getView(): TextView? = dateTextView

    final override fun writeValue(value: SmartDate?) {
        selectedDate = value
        // A null date clears the text; otherwise the current dateFormatter is used.
        dateTextView?.text = selectedDate?.let { dateFormatter.format2(it) }
    }

    final override fun readValue() = selectedDate

    final override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val result = super.inflate(inflater, parent)
        result.setOnClickListener {
            onDateChange(selectedDate) {
                // Listeners run only when the picked date differs from the current value, and they
                // receive selectedDate, so none are called while it is null.
                if (it != value) {
                    value = it
                    for (valueListener in valueListeners) selectedDate?.let { valueListener(it) }
                }
            }
        }
        return result
    }
}
