/*
 * Validates the inputs for processing a transaction before any network work and wraps the
 * transaction and unique id as parameters for the next step. A missing field yields a reported
 * error and a FailedResult instead.
 */
package app.ui

import com.cic_prod.bad.R

import java.util.concurrent.Callable

internal class ProcessTransactionCall(private val requestBuilder: RequestBuilder,
                                      private val transaction: ValidationTransaction?,
                                      private val uniqueId: String?,
                                      private val isTransactionConfirmed: Boolean,
                                      private val pinCode: String?,
                                      private val authenticationMode: AuthMethod) : Callable<StreamResult> {

    @Throws(Exception::class)
    override fun call(): StreamResult = process()

    fun process(): StreamResult {
        val result: StreamResult

        // && binds tighter than ||, so the PIN is required only when the transaction is confirmed
        // and the mode is PINCODE. For example, confirmed with PINCODE and a null PIN fails, while
        // an unconfirmed transaction with no PIN passes.
        if (transaction == null || uniqueId == null || isTransactionConfirmed &&
                (pinCode == null && authenticationMode == AuthMethod.PINCODE)) {
            val message = EIApplication.instance.getString(R.string.mandatory_fields_null)
            // Each placeholder gets "true" when that field is null, otherwise "false".
            val builder = StringFormatter(message)
                    .with("pinCode", if (pinCode == null) "true" else "false")
                    .with("transaction", if (transaction == null) "true" else "false")
                    .with("uniqueId", if (uniqueId == null) "true" else "false").build()
            requestBuilder.reportError(builder.toString())

            result = FailedResult<Any>()
        } else {
            // The null checks above smart-cast transaction and uniqueId to non-null here.
            result = SuccessResponse(ProcessWebTransactionParameters(transaction, uniqueId))
        }

        return result
    }

}
