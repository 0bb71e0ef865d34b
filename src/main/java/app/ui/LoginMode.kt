/*
 * Lists the two login modes: password or fingerprint.
 */
package app.ui

enum class LoginMode {
    PASSWORD,
    FINGERPRINT
}
