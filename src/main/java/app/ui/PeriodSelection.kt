/*
 * Holds a period type with optional start and end dates. It overrides equals and hashCode so that
 * dates are compared by calendar day rather than by exact instant.
 */
package app.ui

import com.ei.containers.Date
import java.io.Serializable
import java.util.Calendar

data class PeriodSelection(
    val period: PeriodType,
    var dateStart: Date? = null,
    var dateEnd: Date? = null
) : Serializable {
    /**
     * Dates are compared only by day of year and calendar year, so two times on the same day are
     * equal; two null dates also match.
     */
    override fun equals(other: Any?): Boolean {
        // Years come from a Calendar in the default time zone. For example, 10:00 and 18:00 on the
        // same day make equal selections.
        return other is PeriodSelection
                && period == other.period

                && dateStart?.dayOfYear == other.dateStart?.dayOfYear
                && dateStart?.let { Calendar.getInstance().apply { timeInMillis = it.timeInMillis }.get(Calendar.YEAR) } ==
                other.dateStart?.let { Calendar.getInstance().apply { timeInMillis = it.timeInMillis }.get(Calendar.YEAR) }

                && dateEnd?.dayOfYear == other.dateEnd?.dayOfYear
                && dateEnd?.let { Calendar.getInstance().apply { timeInMillis = it.timeInMillis }.get(Calendar.YEAR) } ==
                other.dateEnd?.let { Calendar.getInstance().apply { timeInMillis = it.timeInMillis }.get(Calendar.YEAR) }
    }

    /**
     * Hashes the same five values that equals compares, so equal selections hash alike. Because
     * dateStart and dateEnd are var, changing one alters the hash of a selection already stored as
     * a key.
     */
    override fun hashCode(): Int {
        val year = { d: Date? -> d?.let { Calendar.getInstance().apply { timeInMillis = it.timeInMillis }.get(Calendar.YEAR) } }
        return listOf(period, dateStart?.dayOfYear, year(dateStart), dateEnd?.dayOfYear, year(dateEnd)).hashCode()
    }
}
