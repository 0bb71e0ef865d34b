/*
 * Formats Money2 values with French number symbols and the app's address currency pattern, then
 * appends the raw currency string. Any other value yields null.
 */
package app.ui

import com.cic_prod.bad.R

import java.text.DecimalFormat
import java.util.Locale

class FrenchCurrencyFormatter : BaseCurrencyFormatter() {
    override fun format2(value: Any, vararg options: String): String? {
        return if (value !is Money2) {
            null
        } else {
            val format =
                DecimalFormat.getNumberInstance(Locale.FRENCH) as DecimalFormat
            format.applyPattern(currencyPattern())
            var label = format.format(value.amount)
            if (value.currency != null && !value.currency.isNullOrEmpty()) {
                val currencyLabel: String = value.currency?:""
                // The currency is appended with no separator, and only when it is neither null nor
                // empty.
                label += currencyLabel
            }
            label
        }
    }

    override fun currencyPattern(): String {
        return MainApplication.instance.getString(R.string.app_address_currency_pattern)
    }
}
