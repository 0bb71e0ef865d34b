/*
 * Formats SmartDate values as text, returning an empty string when the date, or the start of a
 * range, is null.
 */
package app.ui

object SmartDateFormatter {
    @JvmStatic
    val isLegacyFormat: Boolean
        get() = false

    fun formatDateTime(date: SmartDate?): String = date?.let {
        "${date.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)} - ${date.format(
            SmartDate.NUMERICAL_HOUR_MINUTE_TIME_FORMATTER
        )}"
    } ?: ""

    /**
     * With an end date, joins the start's day-month-year date and the end's hour-minute-second
     * time with " - "; without an end date, it returns only the start date.
     */
    fun formatDateRange(from: SmartDate?, to: SmartDate?): String {
        return from?.let {
            (if (to != null) {
                "${from.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)} - ${
                    to.format(
                        SmartDate.NUMERICAL_HOUR_MINUTE_SECOND_TIME_FORMATTER
                    )
                }"
            } else {
                from.format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_YEAR_DATE_FORMATTER)
            })
        } ?: ""
    }
}
