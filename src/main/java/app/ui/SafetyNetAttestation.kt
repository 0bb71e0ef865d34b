package app.ui

import com.cic_prod.bad.R

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet

/**
 * AuthService singleton. The streamId below exposes STREAM_ID.
 */
object SafetyNetAttestation : AuthService {

    const val TAG = "SAFETYNET"
    const val STREAM_ID = "SAFETYNET_STREAM_ID"

    fun attest(
        nonce: ByteArray,
        onSuccess: (String) -> Unit,
        onFailure: (Int?, String?) -> Unit
    ) {
        val client = SafetyNet.getClient(AppContext.getInstance())
        val apiKey = AppContext.getInstance().getString(R.string.safetynet_key)
        client
            .attest(nonce, apiKey)
            .addOnSuccessListener { onSuccess(it.jwsResult) }
            .addOnFailureListener {
                // Failures that are not ApiException reach onFailure with both the status code and
                // the message null.
                val exApi = it as? ApiException
                onFailure(exApi?.statusCode, exApi?.message)
            }
    }

    fun verifyRecaptcha(onSuccess: (String) -> Unit, onFailure: (Exception, String?) -> Unit) {
        val client = SafetyNet.getClient(AppHelpers.currentContext())
        val appkey = AppContext.getInstance().getString(R.string.recaptcha_app_key)
        client.verifyWithRecaptcha(appkey).addOnSuccessListener {
            onSuccess(it.tokenResult)
        }.addOnFailureListener {
            // An ApiException is reported only by its status code. Any other exception passes its
            // own message, which may be null.
            val detailInfo = if (it is ApiException) {
                "Error code: ${it.statusCode}"
            } else {
                it.message
            }
            onFailure(it, detailInfo)
        }
    }

    /**
     * The root findings of a security scan (its extra data, "key:value; ..."), for the log; null
     * without a result.
     */
    fun getRootMessage(result: SecurityBreachResult?): String? = result?.extraDataString()

    /**
     * The warning shown when a login is refused on a rooted device: the scan's issue description,
     * or the generic "device not compatible" text when there is none.
     */
    fun getWarningMessage(result: SecurityBreachResult?): String =
        DeviceIntegrityChecker.describeIssue(result)
            ?: AppContext.getInstance().getString(R.string.message_device_not_compatible)

    val streamId = STREAM_ID
}
