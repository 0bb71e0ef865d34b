/*
 * Binds a month subheader from a date and optional amount pair, writing the month as its title and
 * the amount, when present, beside it.
 */
package app.ui

import android.content.Context
import android.widget.TextView
import androidx.media.R as MediaR
import com.cic_prod.bad.R
import com.ei.containers.Amount
import com.ei.containers.Date
import java.text.SimpleDateFormat
import java.util.Calendar

class MonthAmountHeader(context: Context) :
    BaseHeaderItem(context, R.layout.re_molecule_list_subheader) {

    /**
     * The year is read once, on first use, so every later bind compares against that year.
     */
    private val currentYear: Int by lazy { Calendar.getInstance()[Calendar.YEAR] }
    private val monthFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(
            "MMMM",
            EIApplication.appLocale
        )
    }

    private val titleView: TextView = findViewById(MediaR.id.title)
    private val amountView: TextView = findViewById(R.id.value)

    override fun bindItem(item: Any?, pagingItem: PagingItem?) {
        // The unchecked cast expects a Pair of Date and nullable Amount; any other type throws.
        item as Pair<Date, Amount?>

        val cal = Calendar.getInstance().apply { this.time = item.first.date }
        // A date in the current year shows only the month name, while any other year uses the
        // literal month and year formatter.
        titleView.text = if (cal[Calendar.YEAR] == currentYear) {
            monthFormat.format(item.first.date)
        } else {
            item.first.format(Date.LITERAL_MONTH_YEAR_DATE_FORMATTER)

        }

        // A null amount hides the view and clears its text.
        amountView.visibility = if (item.second != null) VISIBLE else GONE
        amountView.text = item.second?.formatAmount(Amount.SYMBOL_AMOUNT_FORMATTER)
    }
}
