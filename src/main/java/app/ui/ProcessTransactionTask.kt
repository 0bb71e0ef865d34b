/*
 * Checks that every value needed to secure a transaction channel is present and wraps them as a
 * SecuringChannelRequest in a SuccessResponse, the input ProcessInAppTransaction expects.
 * Otherwise it logs which values were null and returns a FailedResult.
 */
package app.ui

import com.cic_prod.bad.R

import java.util.concurrent.Callable

internal class ProcessTransactionTask (private val requestBuilder: RequestBuilder,
                              private val transaction: ValidationTransaction?,
                              private val channel: TransactionRequest.ValidationChannel?,
                              private val securingRequestResult: TransactionResult?,
                              private val uniqueId: String?,
                              private val isTransactionConfirmed: Boolean,
                              private val pinCode: String?) : Callable<StreamResult> {
    override fun call(): StreamResult {
        return buildTransaction()
    }

    fun buildTransaction(): StreamResult {
        // The PIN is required only when isTransactionConfirmed is true, so an unconfirmed
        // transaction with a null pinCode still succeeds. The PIN itself is not stored in the
        // request.
        return if (transaction != null && channel != null && securingRequestResult != null && uniqueId != null && (!isTransactionConfirmed || this.pinCode != null)) {
            val channelRequest = SecuringChannelRequest(
                transaction, channel, uniqueId, securingRequestResult
            )
            SuccessResponse(channelRequest)
        } else {
            val message = StringFormatter(MainApplication.instance.getString(R.string.error_securing_channel))
                .put("pinCode", (pinCode == null).toString())
                .put("transaction", (transaction == null).toString())
                .put("securingRequestResult", (securingRequestResult == null).toString())
                .put("channel", (channel == null).toString())
                .put("uniqueId", (uniqueId == null).toString())
                .build().toString()
            // This logs without notify, unlike the enrolment failure.
            requestBuilder.logError(message, false, null)
            FailedResult()
        }
    }

}
