/*
 * Serializable holder of an optional title and contact name and number hints, all defaulting to
 * null.
 */
package app.ui

import java.io.Serializable

data class ContactHint(
    val title: String? = null,
    val contactNameHint: String? = null,
    val contactNumberHint: String? = null,
) : Serializable
