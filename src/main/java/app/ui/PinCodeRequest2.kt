package app.ui

/**
 * Carries the new PIN code for the given uniqueId.
 */
data class PinCodeRequest2(val uniqueId: String, val newPinCode: String)
