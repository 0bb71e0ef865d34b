/*
 * Emits a LoadingResult, then a SuccessResponse with the FCM token or a FailedResult with a
 * localized message, then completes.
 */
package app.ui

import com.cic_prod.bad.R
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object PushTokenEmitter : ObservableOnSubscribe<StreamResult> {

    override fun subscribe(emitter: ObservableEmitter<StreamResult>) {
        emitter.onNext(LoadingResult())
        try {
            val token = FirebaseTokenProvider.getFcmToken()
            emitter.onNext(SuccessResponse(token))
        } catch (e: Exception) {
            emitter.onNext(FailedResult(e, returnMessage = AppContext.getInstance().getString(R.string.push_exception_message)))
        }

        emitter.onComplete()
    }
}
