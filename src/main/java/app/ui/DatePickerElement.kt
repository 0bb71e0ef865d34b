/*
 * A date form item whose click opens a date picker dialog. The dialog starts from the current
 * item, or from a new SmartDate when there is none.
 */
package app.ui

import androidx.fragment.app.FragmentManager
import java.util.UUID
import com.cic_prod.bad.R

class DatePickerElement(
    fragmentManager: FragmentManager?,
    title: String?,
    date: SmartDate? = null,
    formatter: DisplayValueFormatter = SmartDate.LITERAL_FULL_DATE_WITHOUT_YEAR_IF_CURRENT_FORMATTER, callback: ((SmartDate?) -> Unit)? = null
) : DateFormItem(R.layout.re_form_item_date_chooser,
    {item, cb ->
        fragmentManager?.let {
            // No dialog opens without a fragment manager. A random UUID tag gives each shown
            // dialog its own tag.
            DialogPresets.datePicker(cb, item ?: SmartDate()).show(fragmentManager, UUID.randomUUID().toString())
        }
    }, date, title, callback, dateFormatter = formatter)
