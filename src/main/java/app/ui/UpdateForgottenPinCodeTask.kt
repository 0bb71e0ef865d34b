/*
 * Checks the new PIN and the unique id when called, and wraps them as
 * UpdateForgottenPinCodeParameters in a SuccessResponse. If either is null, it shows an error
 * through the owner and returns a FailedResult.
 */
package app.ui

import com.cic_prod.bad.R

import java.util.concurrent.Callable

class UpdateForgottenPinCodeTask(private val owner: RequestBuilder, private val newPinCode: String?, private val uniqueId: String?) : Callable<StreamResult> {
    override fun call() = buildRequest()
    private fun buildRequest(): StreamResult =
    if (newPinCode != null && uniqueId != null) {
            SuccessResponse(UpdateForgottenPinCodeParameters(uniqueId, newPinCode))
        } else {
            // Each placeholder gets "true" for a null value. For example, if only uniqueId is
            // null, the newPinCode slot gets "false" and the uniqueId slot gets "true".
            TemplateFormatter(App.context.getString(R.string.forgotten_pin_code_validation_error_fmt))
                    .with("newPinCode", (newPinCode == null).toString())
                    .with("uniqueId", (uniqueId == null).toString())
                    .build()
                    .toString()
                    .let { message -> RequestBuilder.showError(owner, message) }
            FailedResult()
        }
}
