/*
 * Records whether and when a client accepted a given version of the terms.
 */
package app.ui

import java.io.Serializable

data class TermsAcceptance(
    var hasAccepted: Boolean? = false,
    val clientId: String? = null,
    var acceptedDate: CalendarDate? = null,
    val versionId: String? = null,
    val versionUrl: String? = null
) : Serializable {
    /**
     * Null when acceptedDate is null; otherwise the date formatted with the pattern dd/MM/yyyy.
     */
    val formattedDate: String?
        get() = acceptedDate?.format("dd/MM/yyyy")
}
