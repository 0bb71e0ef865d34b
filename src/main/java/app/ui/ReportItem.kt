/*
 * Serializable record of a named checked item and its position string.
 */
package app.ui

import java.io.Serializable

data class ReportItem(
    var name: String,
    var checkedItem: SpidItem,
    var position: String
) : Serializable
