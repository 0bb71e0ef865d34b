/*
 * Turns a Money2 amount into display text by choosing between two formatters: the value formatter
 * when the amount has a currency, and the extra formatter when it has none. Every entry point
 * leads to formatAmountWith. The signed variants fix the extra formatter to
 * Money2.SIGNED_SPACED_AMOUNT_FORMATTER, and the extension on Money2 offers the same call in
 * receiver form.
 */
package app.ui

class AmountFormatHelper {
    companion object {

        @JvmStatic fun formatAmount(
            amount: Money2,
            valueFormatter: DisplayValueFormatter,
            extraFormatter: DisplayValueFormatter
        ): String {
            return formatWithFormatters(amount, valueFormatter, extraFormatter)
        }

        @JvmStatic fun formatSignedAmount(amount: Money2, valueFormatter: DisplayValueFormatter): String {
            // The caller's value formatter still handles amounts that have a currency; the signed
            // spaced formatter is used only for amounts without one.
            return formatSignedSpaced(amount, valueFormatter)
        }

        /** Formats [amount] with [valueFormatter] and the signed spaced amount formatter. */
        fun formatSignedSpaced(amount: Money2, valueFormatter: DisplayValueFormatter): String {
            return formatWithFormatters(
                amount,
                valueFormatter,
                Money2.SIGNED_SPACED_AMOUNT_FORMATTER
            )
        }

        fun formatWithFormatters(
            amount: Money2,
            valueFormatter: DisplayValueFormatter,
            extraFormatter: DisplayValueFormatter
        ): String {
            return formatAmountWith(amount, valueFormatter, extraFormatter)
        }

        /** An amount with a currency is shown by [valueFormatter]; one without, by [extraFormatter]. */
        private fun formatAmountWith(
            amount: Money2,
            valueFormatter: DisplayValueFormatter,
            extraFormatter: DisplayValueFormatter
        ): String = amount.format(if (amount.currency != null) valueFormatter else extraFormatter)
    }
}

/** The receiver form ValueView calls: [AmountFormatHelper.formatWithFormatters] on this amount. */
fun Money2.formatWithFormatters(valueFormatter: DisplayValueFormatter, extraFormatter: DisplayValueFormatter): String =
    AmountFormatHelper.formatWithFormatters(this, valueFormatter, extraFormatter)
