/*
 * Checks the old PIN, the new PIN and the id read from CryptoHelper when called, and wraps them in
 * a SuccessResponse for ChangePinCodeTransform. If any of the three is null, it shows an error
 * through the owner and returns a FailedResult.
 */
package app.ui

import com.cic_prod.bad.R

import java.util.concurrent.Callable

class ChangePinCodeTask(private val owner: RequestBuilder, private val oldPinCode: String?, private val newPinCode: String?) : Callable<StreamResult> {
    override fun call() = buildRequest()
    private fun buildRequest(): StreamResult {
        // The id is read each time call runs, not when the task is built.
        val uniqueId = CryptoHelper.getCurrentId()
        return if (oldPinCode != null && newPinCode != null && uniqueId != null) {
            SuccessResponse(ChangePinCodeParameters(uniqueId, oldPinCode, newPinCode))
        } else {
            // Each placeholder gets "true" when its value is null, so the message shows which
            // inputs were missing.
            TemplateFormatter(App.context.getString(R.string.payload_validation_error_fmt))
                    .with("oldPinCode", (oldPinCode == null).toString())
                    .with("newPinCode", (newPinCode == null).toString())
                    .with("uniqueId", (uniqueId == null).toString())
                    .build()
                    .toString()
                    .let { message -> RequestBuilder.showError(owner, message) }
            FailedResult()
        }
    }
}
