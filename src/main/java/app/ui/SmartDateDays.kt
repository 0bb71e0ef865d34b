package app.ui

import java.util.Calendar

/** Same calendar day (year and day of year) as [other], in the device's time zone. */
fun SmartDate.isSameDay(other: Calendar): Boolean {
    val self = Calendar.getInstance().apply { timeInMillis = this@isSameDay.timeInMillis }
    return self.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            self.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
}

/** The date falls in the current calendar year. */
fun SmartDate.isCurrentYear(): Boolean {
    val self = Calendar.getInstance().apply { timeInMillis = this@isCurrentYear.timeInMillis }
    return self.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
}
