/*
 * Switches formatted amounts between currency codes and symbols, so the euro shows as a symbol and
 * other currencies show by code.
 */
package app.ui

import java.util.Currency

object CurrencyFormatter {

    /** Replaces a trailing "EUR" code of the trimmed [amount] with the currency symbol. */
    fun appendCurrencySymbol(amount: String): String {
        val trimmed = amount.trim()
        val suffix = trimmed.takeLast(3)
        return try {
            if (suffix == "EUR") {
                val currency = java.util.Currency.getInstance(suffix)
                // For " 12,50 EUR" this gives "12,50 " followed by the euro symbol of the default
                // locale.
                trimmed.removeSuffix(suffix) + currency.symbol
            } else amount
        } catch (_: IllegalArgumentException) {
            // When there is no match or an error, the untouched input is returned, not the trimmed
            // text.
            amount
        }
    }

    fun formatWithCurrency(formatted: String, currency: Currency): String {
        return if (currency.currencyCode != "EUR") {
            // Each occurrence of the symbol is replaced by the code.
            formatted.replace(currency.symbol, currency.currencyCode)
        } else {
            formatted
        }
    }
}
