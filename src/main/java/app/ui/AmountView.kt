/*
 * Shows a money amount as an integer part and a fractional part in two child text views, and tints
 * the background from the template. setAmount checks the currency and then fills each text view
 * through its own helper. Each helper sets the currency on a format from CurrencyFormats before
 * formatting with it. CurrencyFormats.isEurSymbolShown() decides where the currency symbol goes:
 * it stays in the integer text when true, and otherwise it is removed there and placed with the
 * fractional text.
 */
package app.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.cic_prod.bad.R
import java.util.Currency

class AmountView : RelativeLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Looked up on first access; if the child is missing, the text views are null and setAmount
     * leaves their text alone.
     */
    private val integerView: TextView? by lazy { findViewById<TextView>(R.id.integer) }
    private val fractionalView: TextView? by lazy { findViewById<TextView>(R.id.fractional) }

    /**
     * When amount is null or its currency code is not recognized, nothing happens, so the previous
     * visibility, color and texts stay as they were.
     */
    fun setAmount(amount: Money2?, template: ContentItem.Template?) {
        amount?.takeIf { isSupportedCurrency(it.currency) }?.let {
            visibility = View.VISIBLE
            (background as? GradientDrawable)?.setColor(ThemeColorResolver.getTemplateColor(template))
            integerView?.text = getIntegerWithSymbol(it)
            fractionalView?.text = getFractionalWithSymbol(it)
        }
    }

    /**
     * Currency.getInstance throws for codes it does not know, and runCatching turns that into
     * false instead of a crash.
     */
    private fun isSupportedCurrency(code: String?): Boolean =
        code != null && runCatching { Currency.getInstance(code) }.isSuccess

    /**
     * Removes the symbol and then trims surrounding spaces, including non-breaking and other
     * Unicode spaces: for formatted text "12 €" with symbol "€", the replace gives "12 " and the
     * regex leaves "12".
     */
    private fun getIntegerWithSymbol(amount: Money2): String {
        val currency = Currency.getInstance(amount.currency)

        // Must run before the format and symbol calls below, which read the format's currency.
        CurrencyFormats.getTruncatingFormat().currency = currency

        if (CurrencyFormats.isEurSymbolShown()) {
            return CurrencyFormats.getTruncatingFormat().format(amount.amount)
        } else {
            val formattedIntegerCurrencyWithSymbol =
                CurrencyFormats.getTruncatingFormat().format(amount.amount)
            val symbol = CurrencyFormats.getTruncatingFormat().currency.symbol
            // strips leading and trailing whitespace, including Unicode space characters
            return formattedIntegerCurrencyWithSymbol.replace(symbol, "", false).replace(
                "(^[ \\t\\xA0\\u1680\\u180e\\u2000-\\u200a\\u202f\\u205f\\u3000]*)|([ \\t\\xA0\\u1680\\u180e\\u2000-\\u200a\\u202f\\u205f\\u3000]*$)".toRegex(),
                ""
            )
        }
    }

    /**
     * Returns null only when the currency has no fraction digits and the symbol is already shown
     * in the integer text.
     */
    private fun getFractionalWithSymbol(amount: Money2): String? {
        val currency = Currency.getInstance(amount.currency)
        CurrencyFormats.getZeroIntegerFormat().currency = currency
        // Caps the fraction at the currency's own precision, for example 2 digits for EUR and 0
        // for JPY.
        CurrencyFormats.getZeroIntegerFormat().maximumFractionDigits = currency.defaultFractionDigits

        // With no fraction digits, the fractional view shows either nothing or only the symbol.
        return if (currency.defaultFractionDigits == 0) {
            if (CurrencyFormats.isEurSymbolShown()) {
                null
            } else {
                CurrencyFormatter.formatWithCurrency(currency.symbol, currency)
            }
        } else {
            if (CurrencyFormats.isEurSymbolShown()) {
                // The symbol is removed here because the integer text already carries it.
                CurrencyFormats.getZeroIntegerFormat().format(amount.amount)
                    .replace(currency.symbol, "", false)
            } else {
                CurrencyFormatter.formatWithCurrency(CurrencyFormats.getZeroIntegerFormat().format(amount.amount), currency)
            }
        }
    }

}
