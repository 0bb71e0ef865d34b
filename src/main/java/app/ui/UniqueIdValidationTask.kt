/*
 * When called, wraps a non-null unique id in a SuccessResponse for the next stage. A null id shows
 * a localized error through the owner and yields a FailedResult.
 */
package app.ui

import com.cic_prod.bad.R

import java.util.concurrent.Callable

internal class UniqueIdValidationTask(private val owner: RequestBuilder, private val uniqueId: String?) : Callable<StreamResult> {
    override fun call() = buildRequest()
    private fun buildRequest(): StreamResult =
    if (uniqueId == null) {
        RequestBuilder.showError(owner, App.context.getString(R.string.unique_id_validation_error))
        FailedResult()
    } else {
        SuccessResponse(uniqueId)
    }
}
