/*
 * Holds a TransactionResult together with a TransactionRequest.ValidationChannel value.
 */
package app.ui

class ChannelResult(val securingRequestResult: TransactionResult, val channel: TransactionRequest.ValidationChannel)
