/*
 * Transaction kinds for UserApi's type and typeExclude filters; only deferred exists.
 */
package app.ui

@Suppress("unused")
enum class TransactionType {
    deferred
}
