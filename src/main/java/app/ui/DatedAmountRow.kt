/*
 * Shows an operation row with its date and amount on one baseline, with the category line hidden.
 */
package app.ui

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView
import com.ei.containers.Amount
import com.ei.containers.Date

open class DatedAmountRow(
    context: Context,
    layoutId: Int,
    isCheckable: Boolean = false,
    isChecked: Boolean = false,
) : BaseSelectableItem(context, layoutId, isCheckable, isChecked) {

    protected val dateView: TextView = findViewById(R.id.date)

    /**
     * The baseline rule lines the amount text up with the date text; it only applies when the
     * parent is a RelativeLayout.
     */
    final override fun createAmountView(transaction: Transaction): BADTextView {
        return findViewById<BADTextView>(R.id.amount).apply {
            (layoutParams as? RelativeLayout.LayoutParams)?.addRule(
                RelativeLayout.ALIGN_BASELINE,
                R.id.date
            )
        }
    }

    /**
     * The parent binds first, so the visibility and text set below override whatever it set.
     */
    override fun bindItem(item: Any?, pagingItem: PagingItem) {
        super.bindItem(item, pagingItem)

        categoryView.visibility = GONE
        dateView.visibility = VISIBLE
        // Dates in the current year drop the year; older or future dates add a short year.
        dateView.text = operation.date.format(
            if (isSameYear(operation.date)) Date.NUMERICAL_SEPARATED_DAY_MONTH_DATE_FORMATTER
            else Date.NUMERICAL_SEPARATED_DAY_MONTH_SHORT_YEAR_DATE_FORMATTER
        )

        // A null amount leaves the amount text empty.
        amountView?.text = operation.amount?.let {
            it.formatAmount(
                Amount.SYMBOL_AMOUNT_FORMATTER,
            )
        }
    }

    /**
     * The color is the same for every amount, whatever its sign.
     */
    final override fun getAmountColor(amount: Amount): Int {
        return ContextCompat.getColor(context, 2131100136)
    }

}
