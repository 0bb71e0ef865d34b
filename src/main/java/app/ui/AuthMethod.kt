/*
 * Enum of the three ways a user can authenticate: password, PIN code, biometrics.
 */
package app.ui

enum class AuthMethod {
    PASSWORD,
    PINCODE,
    BIOMETRICS
}
