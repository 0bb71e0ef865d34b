/*
 * Immutable pair of a unique identifier and a newPinCode string.
 */
package app.ui

data class NewPinCodeData(val uniqueId: String, val newPinCode: String)
