/*
 * Names the two PIN flows that ChangePinFragment chooses between in onCreate.
 */
package app.ui

enum class PinCodeAction {
    CHANGE_PIN_CODE,
    UPDATE_FORGOTTEN_PIN_CODE
}
