/*
 * Serializable report with a title and error and warning lists, both empty unless they are given.
 */
package app.ui

import java.io.Serializable

data class ValidationReport(
    var title: String?,
    var errors: ArrayList<ReportItem> = ArrayList(),
    var warnings: ArrayList<ReportItem> = ArrayList()
) : Serializable
