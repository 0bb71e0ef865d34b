package app.ui

import java.text.NumberFormat

/**
 * The shared format of prices (StreamIds.formatPrice): the app's locale, two decimals. Built once,
 * on first use.
 */
object PriceFormatter {
    private val formatter = lazy {
        NumberFormat.getNumberInstance(EIApplication.getAppLocale()).apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }
    }

    @JvmStatic
    fun getFormatter(): NumberFormat = formatter.value
}
