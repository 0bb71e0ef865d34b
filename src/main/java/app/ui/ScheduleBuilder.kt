package app.ui

import android.util.SparseArray

class ScheduleBuilder {
  private val entriesByDay = SparseArray<ArrayList<ScheduleSlot>>(7)

  fun addEntry(startDay: Int, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
    // Slots are filed under the day after startDay; a startDay of 7 goes under 1.
    val endDay = nextDay(startDay)
    // A startDay outside 1..7 is dropped without error.
    if (endDay == 0) {
      return
    }
    var daySlots = entriesByDay.get(endDay)
    if (daySlots == null) {
      daySlots = ArrayList()
      entriesByDay.append(endDay, daySlots)
    }
    daySlots!!.add(ScheduleSlot(startHour, startMinute, endHour, endMinute))

  }

  companion object {
    /**
     *  Returns the next day of the week to the specified one or 0 on error.
     * @param dayOfWeek : current day
     * @return day of week
     */
    fun nextDay(dayOfWeek: Int): Int {
      // Wraps around: nextDay(3) = 4, nextDay(7) = 1.
      return when (dayOfWeek) {
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        6 -> 7
        7 -> 1
        else -> 0
      }
    }
  }
}
