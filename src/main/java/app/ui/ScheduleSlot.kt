package app.ui

/** One time slot of a day in a [ScheduleBuilder], from start to end (hours and minutes). */
class ScheduleSlot(val startHour: Int, val startMinute: Int, val endHour: Int, val endMinute: Int)
