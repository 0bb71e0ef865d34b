/*
 * Receives a chosen day and, if one is picked, its time slot; it extends Serializable.
 */
package app.ui

import java.io.Serializable

interface TimeSlotListener : Serializable {

    fun onTimeSlotSelected(date: DateHours, range: TimeSlot?)

}
