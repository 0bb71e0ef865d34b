/*
 * Holds a PIN change: the identifier, the old PIN and the new PIN.
 */
package app.ui

internal data class PinChangeData(
        val uniqueId: String,
        val oldPinCode: String,
        val newPinCode: String
)
