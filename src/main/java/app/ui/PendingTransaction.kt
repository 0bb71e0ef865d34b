/*
 * Pairs a validation transaction with the unique id it belongs to.
 */
package app.ui

data class PendingTransaction(val transaction: ValidationTransaction, val uniqueId: String)
