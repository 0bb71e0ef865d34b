/*
 * Serializable, immutable pair of a title string and a link string.
 */
package app.ui

import java.io.Serializable

data class NamedLink( val title: String, val link : String ) : Serializable {

    override fun toString() = "Dm(title=$title, link=$link)"

}
