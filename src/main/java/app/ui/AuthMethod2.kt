package app.ui

/**
 * Declaration order sets each constant's ordinal.
 */
enum class AuthMethod2 {
    PASSWORD,
    FINGERPRINT
}
