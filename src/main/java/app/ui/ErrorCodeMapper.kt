/*
 * Rewrites every FailedResult into one that keeps the original throwable but carries return code
 * 20002 and the in-app error message. Other results pass unchanged.
 */
package app.ui

import com.cic_prod.bad.R

import io.reactivex.functions.Function

internal object ErrorCodeMapper : Function<Any, Any> {

    override fun apply(o: Any): Any = mapError(o as StreamResult)

    fun mapError(result: StreamResult): StreamResult {
        var retVal = result
        if (retVal is FailedResult) {
            retVal = FailedResult(retVal.throwable, 20002, EIApplication.instance.getString(R.string.inapp_error_message))
        }
        return retVal
    }

}
