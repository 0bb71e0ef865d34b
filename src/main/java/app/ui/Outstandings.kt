/*
 * Serializable wrapper around a single optional Outstanding, null by default.
 */
package app.ui

import java.io.Serializable

data class Outstandings(val outstanding: Outstanding? = null) : Serializable {
}
