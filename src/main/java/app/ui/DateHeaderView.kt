/*
 * Shows a month-year header. A SmartDate item is formatted with the literal formatter and
 * capitalized, while any other item leaves the text unchanged.
 */
package app.ui

import android.content.Context
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

class DateHeaderView(p0: Context) : CellView(p0, R.layout.re_molecule_account_header_card) {

    private val dateView: BADTextView = findViewById(R.id.date)
    override fun bindItem(p0: Any?, p1: PagingItem?) {
        val date = p0 as? SmartDate
        date?.apply {

            dateView.text = date.format(SmartDate.LITERAL_MONTH_YEAR_DATE_FORMATTER).capitalize()

        }
    }


}
