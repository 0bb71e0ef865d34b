/*
 * Bridges a fragment to the SPID login SDK and delivers one outcome through a FilterSource.
 * createRequest must run before the activity starts: it stores the link and subject in companion
 * fields that the activity reads, and returns the launch intent with the subject to observe.
 * onCreate hands the link to the SDK's activity under request code 2609, and onActivityResult
 * turns its answer into a result, then completes the subject and finishes.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class SpidActivity : AppCompatActivity() {

    companion object {
        /**
         * Held in the companion, so a second createRequest replaces the first request's link and
         * subject.
         */
        private var pendingLink: LinkItem? = null
        private var resultSubject: FilterSource<StreamResult>? = null

        /** The activity class the SPID page opens in (a link that closes the session after it: SpidLayoutActivity). */
        var requiredTabClass: Class<*>? = null

        fun createRequest(fragment: Fragment, link: LinkItem): Pair<Intent, FilterSource<StreamResult>> {
            val subject = FilterSource.create<StreamResult>()
            pendingLink = link
            resultSubject = subject
            return Pair(Intent(fragment.context, SpidActivity::class.java), subject)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pendingLink?.let {
            SdkProvider.instance.components().spidLogin?.let { sdk ->
                val intent = sdk.createIntent(this, it, "SPID_RESPONSE_EXTRA")
                if (intent != null) {
                    startActivityForResult(intent, 2609)
                    // Returning skips the failure emission below; the answer arrives in
                    // onActivityResult.
                    return
                }
            }

            // Reached when no SDK is available or it gives no intent.
            resultSubject?.onNext(FailedResult())
            resultSubject?.onComplete()
            finish()
        } ?: kotlin.run {
            resultSubject?.onNext(FailedResult())
            resultSubject?.onComplete()
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 2609) {
            // Success needs both RESULT_OK and an unexpired session deadline.
            if (resultCode == RESULT_OK && SessionManager.isValid()) {
                data?.getSerializableExtra("SPID_RESPONSE_EXTRA")?.let {
                    if (it is SpidResponse) {
                        resultSubject?.onNext(SuccessResponse(it))
                        resultSubject?.onComplete()
                        finish()
                    } else {
                        resultSubject?.onNext(SuccessResponse())
                        resultSubject?.onComplete()
                        finish()
                    }
                    return
                }

                resultSubject?.onNext(SuccessResponse())
                resultSubject?.onComplete()
                finish()
                return
            }

            // A cancelled result or an expired session still emits SuccessResponse, wrapping a new
            // ConstantsHolder.
            resultSubject?.onNext(SuccessResponse(ConstantsHolder()))
            resultSubject?.onComplete()
            finish()
        }
    }
}
