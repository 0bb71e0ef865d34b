/*
 * Holds a mutable, Serializable availability flag and id, where the flag starts as false rather
 * than null.
 */
package app.ui

import java.io.Serializable

data class AvailabilityStatus(
    var available: Boolean? = false,
    var id: String? = null
) : Serializable {

    override fun toString(): String {
        return "aH(available=" + available + ", id=" + id + ")"
    }
}
