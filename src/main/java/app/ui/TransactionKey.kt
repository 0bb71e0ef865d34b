/*
 * Pairs a validation transaction with a unique id; equal when both match.
 */
package app.ui

data class TransactionKey(val transaction: ValidationTransaction, val uniqueId: String)
