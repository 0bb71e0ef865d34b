/*
 * Builds a title/value row on top of the base inflation. It picks which text view receives the
 * value, formats that value by its runtime type, then sets the price view's and the divider's
 * visibility. With a non-blank title, the title fills the left text view and the value fills the
 * right one. Otherwise the value takes the left view and the right one is hidden.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.cic_prod.bad.R
import com.e_i.bad.views.common.BADTextView

class AccountCharacteristicCell(private val title: String? = null, private val value: Any? = null) : BaseItem(R.layout.re_molecule_account_characteristic_cell) {

    var showDivider = true;

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = super.inflate(inflater, parent)

        view.apply {

            val holder: RelativeLayout = findViewById(R.id.holder)
            val summaryTitleView: BADTextView = findViewById(R.id.text)
            val priceView: BADTextView = findViewById(R.id.value)

            val shouldHighLightPrice = !title.isNullOrBlank()


            val targetView: BADTextView = if (shouldHighLightPrice) priceView else summaryTitleView

            val g = this@AccountCharacteristicCell.value
            // Money2, SmartDate and Rate each get their own formatter. Any other non-null value is
            // shown through toString, and null goes through setTextOrHide(null).
            if (g is Money2) {
                targetView.setAmount(g, Money2.SignFilter.NONE)

            } else if (g is SmartDate) {
                targetView.setText(g.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER))
            } else if (g is Rate) {
                targetView.setText(g.format(Rate.WITHOUT_PLUS_SIGN_FORMATTER))
            } else {
                if (g==null)targetView.setTextOrHide(null) else targetView.setTextOrHide(g.toString())
            }


            if (shouldHighLightPrice) {
                summaryTitleView.text = title?.let { Money2.replaceCurrencyWithSign(it) }
            }
            priceView.visibility = if (shouldHighLightPrice) View.VISIBLE else View.GONE

            // Runs after priceView's visibility is set, so the helper receives the final
            // visibility of both labels.
            LabelLayoutHelper.alignWhenMeasured(holder, summaryTitleView, priceView)
            this@AccountCharacteristicCell.view?.findViewById<View>(R.id.lisa_divider)?.visibility = if (!showDivider) View.GONE else View.VISIBLE
        }


        return view
    }

}
