/*
 * Runs the PIN login step after a SuccessResponse carrying PinCredentials. It signs a fresh random
 * secret with the PIN and sends a PinCodeRequest. On success it reads the session cookie to
 * restore the client state, then starts the reinforced login. Non-success input passes through
 * unchanged, and exceptions thrown while preparing the request are logged and turned into a
 * FailedResult.
 */
package app.ui

import com.cic_prod.bad.R

import android.webkit.CookieManager
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class PinCodeLogin(private val uniqueId: String?, private val pinCode: String?) : Function<StreamResult, Observable<out StreamResult>> {
    override fun apply(qi: StreamResult): Observable<out StreamResult> {
        if (qi !is SuccessResponse) {
            return Observable.just(qi)
        }
        val r = qi.response as PinCredentials
        try {
            val secret = CryptoHelper.generateRandomNumber()
            // The request is built from the unique id in the received credentials, while
            // signTransaction uses the id given to the constructor.
            val oldPartialTransaction = CryptoHelper.createIdnRequest(secret, r.uniqueId)
            val encryptedPinCode = CryptoHelper.signTransaction(
                uniqueId, secret, pinCode, oldPartialTransaction,
                CryptoHelper.buildSignedPayload(oldPartialTransaction)
            )
            // The same signature was already computed for signTransaction just above.
            val signature = CryptoHelper.buildSignedPayload(oldPartialTransaction)
            return PinCodeRequest(encryptedPinCode, signature, secret).asObservable()
                .flatMap(Function<StreamResult, Observable<out StreamResult>>{response: StreamResult ->
                    if (response is SuccessResponse) {
                        val instance = CookieManager.getInstance()
                        AppHelpers.sync()
                        val cookie = instance.getCookie(CurrentSession.baseUrl) ?: ""
                        // Parse "key=value" pairs of the cookie header
                        val cookies = cookie.split(";", ignoreCase = false, limit = 0)
                        val map: MutableMap<String, String> = HashMap()
                        for (c in cookies) {
                            // With limit 2, any "=" inside the value is kept, so
                            // "auth_client_state=a=b" maps to "a=b". Pieces without "=" are
                            // skipped, and a repeated key keeps its last value.
                            val keyValue = c.split("=", limit = 2)
                            if (keyValue.size < 2) continue
                            val key = keyValue[0].trim()
                            val value = keyValue[1].trim()
                            map[key] = value
                        }
                        // If no auth_client_state cookie was found, null is passed.
                        RequestBuilder.getClientState(uniqueId, map["auth_client_state"])
                        return@Function LoginRepository().reinforcedLogin().link
                    } else {
                        return@Function Observable.just(response)
                    }
                })
        } catch (e: Exception) {
            val requestBuilder = RequestBuilder()
            val errorMessage = MainApplication.instance.getString(R.string.error_enrolment_pin)
            requestBuilder.logError(errorMessage, notify = false, throwable = e)
            return Observable.just(FailedResult())

        }
    }
}
