/*
 * Checks that a transaction and a unique id are present before fraud is reported. If either is
 * null, it reports which one through the mandatory_fields_null template and returns an empty
 * FailedResult; otherwise it wraps both in ReportFraudParameters.
 */
package app.ui

import com.cic_prod.bad.R

import java.util.concurrent.Callable

internal class ReportFraudCall(private val requestBuilder: RequestBuilder, private val transaction: ValidationTransaction?, private val uniqueId: String?) : Callable<StreamResult> {

    @Throws(Exception::class)
    override fun call(): StreamResult = reportFraud()

    fun reportFraud(): StreamResult {
        val result: StreamResult

        if (transaction == null || uniqueId == null) {
            val message = EIApplication.instance.getString(R.string.mandatory_fields_null)
            val builder = StringFormatter(message)
                    .with("transaction", if (transaction == null) "true" else "false")
                    .with("uniqueId", if (uniqueId == null) "true" else "false").build()
            requestBuilder.reportError(builder.toString())
            result = FailedResult()
        } else {
            result = SuccessResponse(ReportFraudParameters(transaction, uniqueId))
        }

        return result
    }

}
