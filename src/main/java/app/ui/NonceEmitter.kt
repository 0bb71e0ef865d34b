/*
 * Emits a loading state, then runs a SafetyNet attestation over the nonce and ends the stream with
 * one result from whichever callback fires. The success callback reports a message tagged with a
 * coarse time bucket, then emits the attestation result. The failure callback reports the code,
 * message and nonce, then emits an empty FailedResult. Both callbacks complete the emitter, so a
 * subscriber sees Loading followed by one final value.
 */
package app.ui

import com.cic_prod.bad.R

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.util.concurrent.TimeUnit

internal class NonceEmitter(private val requestBuilder: RequestBuilder, private val nonce: String, private val sRepo: SafetyNetAttestation) : ObservableOnSubscribe<StreamResult> {

    override fun subscribe(emitter: ObservableEmitter<StreamResult>) {
        emitter.onNext(LoadingResult())
        val started = System.currentTimeMillis()
        // Kotlin's toByteArray() with no argument encodes the nonce as UTF-8.
        SafetyNetAttestation.attest(nonce.toByteArray(),
                { jwsResult ->
                    val elapsed = System.currentTimeMillis() - started
                    // Picks the message resource: under 20000 ms gives one string, 20000 ms or
                    // more gives the other.
                    val timeout = elapsed < TimeUnit.SECONDS.toMillis(20)
                    val errorId = if (timeout) R.string.com_google_android_gms_safetynet_attestation else R.string.common_google_play_services_invalid_account_text
                    val message = EIApplication.instance.getString(errorId)
                    // Buckets the elapsed time. For example, 2500 ms gives "[2s-3s[" and exactly
                    // 5000 ms still falls in "[4s-5s]". A negative difference lands in "more than
                    // 5s".
                    val bucket = when {
                        0L <= elapsed && 2000L > elapsed -> "[0s-2s["
                        2000L <= elapsed && 3000L > elapsed -> "[2s-3s["
                        3000L <= elapsed && 4000L > elapsed -> "[3s-4s["
                        4000L <= elapsed && 5000L >= elapsed -> "[4s-5s]"
                        else -> "more than 5s"
                    }
                    val builder = StringFormatter(message)
                            .with("time", bucket).build()
                    requestBuilder.reportError(builder.toString())
                    emitter.onNext(SuccessResponse(jwsResult))
                    emitter.onComplete()
                },
                { code, message ->
                    val errorMessage = EIApplication.instance.getString(R.string.device_not_compliant)
                    val builder = StringFormatter(errorMessage)
                            .with("code", code.toString())
                            .with("message", message ?: "null")
                            .with("nonce", nonce).build()
                    requestBuilder.reportError(builder.toString())
                    emitter.onNext(FailedResult())
                    emitter.onComplete()
                })
    }

}
