/*
 * Bundles a validation transaction, its channel, unique id and securing result.
 */
package app.ui

data class SecuringChannelRequest(val transaction: ValidationTransaction,val channel: TransactionRequest.ValidationChannel,val uniqueId: String,val securingRequestResult: TransactionResult)
