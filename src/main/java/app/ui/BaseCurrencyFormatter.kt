package app.ui

import com.cic_prod.bad.R

import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale

/** The ISO 4217 codes Currency.getInstance takes, read once. */
private val ISO_CURRENCY_CODES: Set<String> = Currency.getAvailableCurrencies().mapTo(HashSet()) { it.currencyCode }

/**
 * A null locale falls back to the JVM default locale for the currency format.
 */
abstract class BaseCurrencyFormatter(
    var locale: Locale? = MainApplication.getAppLocale()
) : DisplayValueFormatter {
    private val currencySymbol = lazy { MainApplication.instance.getString(R.string.app_currency_symbol) }
    abstract fun currencyPattern(): String

    override fun format2(value: Any, vararg options: String): String? {
        if (value !is Money2) {
            return null
        } else {
            val format: DecimalFormat
            if (this.locale == null) {
                format = DecimalFormat.getCurrencyInstance() as DecimalFormat
            } else {
                format = DecimalFormat.getCurrencyInstance(this.locale) as DecimalFormat
            }

            // The prefixes are changed only while a screen reader is active. Both a plain space
            // and a no-break space are removed.
            if (AccessibilityUtils.isScreenReaderActive()) {
                val decimalFormatSymbols = format.decimalFormatSymbols
                val minus = Character.toString(decimalFormatSymbols.getMinusSign())

                // Drop the space that follows the minus sign or the currency symbol in the prefixes
                val negativePrefixWithoutNBSP = Regex("[$minus][ \u00a0]").replace(
                    format.negativePrefix,
                    minus
                )
                format.negativePrefix = negativePrefixWithoutNBSP
                val positivePrefixWithoutNBSP = Regex("[${currencySymbol.value}][ \u00a0]").replace(
                    format.positivePrefix,
                    currencySymbol.value
                )
                format.positivePrefix = positivePrefixWithoutNBSP
            }

            val currency = value.currency
            // A null or empty currency blanks both the local and international symbols, so only
            // the number is left, and trim() drops leftover spaces. A currency that is no ISO 4217
            // code (e.g. "€") is itself the symbol.
            if (currency != null && currency in ISO_CURRENCY_CODES) {
                format.currency = Currency.getInstance(currency)
            } else {
                val decimalFormatSymbols = format.decimalFormatSymbols
                decimalFormatSymbols.setCurrencySymbol(currency ?: "")
                decimalFormatSymbols.internationalCurrencySymbol = ""
                format.decimalFormatSymbols = decimalFormatSymbols
            }

            // currencyPattern() sets the final layout of the output.
            format.applyPattern(currencyPattern())
            return format.format(value.amount).trim()
        }
    }
}
