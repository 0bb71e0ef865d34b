/*
 * Lists the two account kinds, ACCOUNT and DEFERREDCARD, as enum constants.
 */
package app.ui

enum class AccountKind {
    ACCOUNT,
    DEFERREDCARD
}
