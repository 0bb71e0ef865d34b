package app.ui

// The checked inputs of the PIN change and forgotten-PIN requests, handed from the task to its transform.

data class ChangePinCodeParameters(val uniqueId: String, val oldPinCode: String, val newPinCode: String)

data class UpdateForgottenPinCodeParameters(val uniqueId: String, val newPinCode: String)
