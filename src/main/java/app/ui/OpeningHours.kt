/*
 * Serializable opening and closing times for one day, numbered so that Monday is 1.
 */
package app.ui

import java.io.Serializable

class OpeningHours(var open: String? = null, var close: String? = null, var day: Int = 0) : Serializable {
  companion object {
    const val MONDAY = 1
    const val FRIDAY = 5
    const val SATURDAY = 6
  }
}
