package app.ui

import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import java.util.Calendar

/** The button item under the name the period filter uses (text and click action). */
typealias ActionButton = StandardButtonItem

/**
 * A labelled date shown with [format]; a tap opens a date picker, and a picked date becomes the
 * value and is passed to [onChange]. [manager] is the host screen's fragment manager.
 */
class DatePickerField(
    val manager: FragmentManager,
    private val label: String,
    initialDate: CalendarDate?,
    private val format: DisplayValueFormatter,
    private val onChange: (CalendarDate) -> Unit
) : BaseItem(0) {
    private var value: CalendarDate? = initialDate
    private var valueView: TextView? = null

    fun getValue(): CalendarDate? = value

    fun setValue(date: CalendarDate?) {
        value = date
        valueView?.text = date?.format(format).orEmpty()
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View {
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.addView(TextView(context).apply { text = label })
        val dateView = TextView(context)
        root.addView(dateView)
        valueView = dateView
        view = root
        setValue(value)
        root.setOnClickListener {
            val calendar = Calendar.getInstance()
            value?.let { calendar.timeInMillis = it.timeInMillis }
            DatePickerDialog(context, { _, year, month, day ->
                val picked = Calendar.getInstance()
                picked.set(year, month, day)
                setValue(CalendarDate(picked.timeInMillis))
                onChange(CalendarDate(picked.timeInMillis))
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        return root
    }
}
