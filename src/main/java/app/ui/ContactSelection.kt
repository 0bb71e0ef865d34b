/*
 * Serializable contact entry with its phone numbers, the chosen number and a mutable selection
 * flag.
 */
package app.ui

import java.io.Serializable

data class ContactSelection(
    val name: String,
    val phoneNumbers: ArrayList<PhoneNumber>,
    var isSelected: Boolean = false,
    val contactId: Long? = null,
    val selectedNumber: PhoneNumber,
) : Serializable
