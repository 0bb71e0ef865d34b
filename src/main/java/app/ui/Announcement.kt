/*
 * Serializable value holding an optional announcement title and message.
 */
package app.ui

import java.io.Serializable

data class Announcement(
    var title: String? = null,
    var message: String? = null,
) : Serializable {
    override fun toString(): String = "AT(title=$title, message=$message)"
}
