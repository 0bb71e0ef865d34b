/*
 * Bridges a fragment to the SPID enrollment SDK and delivers one outcome through a FilterSource.
 * createRequest stores the EnrollmentConfig and subject in companion fields before launch.
 * onCreate starts the SDK's activity under request code 9026, or emits FailedResult when there is
 * no request, no SDK or no intent. The result handler prefers a returned SpidResponse, otherwise
 * it maps the result code to a follow-up link from the pending config.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

class SpidEnrollActivity : AppCompatActivity() {

    companion object {
        private var pendingRequest: EnrollmentConfig? = null
        /**
         * Companion fields are shared, so a later createRequest replaces the pending request and
         * subject.
         */
        private var resultSubject: FilterSource<StreamResult>? = null

        fun createRequest(fragment: Fragment, request: EnrollmentConfig): Pair<Intent, FilterSource<StreamResult>> {
            val subject = FilterSource.create<StreamResult>()
            pendingRequest = request
            resultSubject = subject
            return Pair(Intent(fragment.context, SpidEnrollActivity::class.java), subject)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pendingRequest?.let {
            SdkProvider.instance.components().spidEnroll?.let { sdk ->
                val intent = sdk.createIntent(this, it)
                if (intent != null) {
                    startActivityForResult(intent, 9026)
                    // Returning keeps the failure emission below from running.
                    return
                }
            }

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

        if (requestCode == 9026) {
            // The raw code is mapped first but used only when no SpidResponse comes back.
            val enrollResultCode = EnrollmentConfig.EnrollResultCode.fromResultCode(resultCode)
            (data?.getSerializableExtra("SPID_RESPONSE_EXTRA") as SpidResponse?)?.let {
                resultSubject?.onNext(SuccessResponse(it))
                resultSubject?.onComplete()
                finish()
                return
            }

            // For example, ALREADY_ENROLLED emits SuccessResponse with getLinkAlreadyEnrolled();
            // only ERROR gives FailedResult, and unlisted codes give an empty SuccessResponse.
            val streamResult = when (enrollResultCode) {
                EnrollmentConfig.EnrollResultCode.ENROLLED -> SuccessResponse(pendingRequest?.getLinkEnrollOK())
                EnrollmentConfig.EnrollResultCode.ALREADY_ENROLLED -> SuccessResponse(pendingRequest?.getLinkAlreadyEnrolled())
                EnrollmentConfig.EnrollResultCode.NOT_ENROLLED -> SuccessResponse(pendingRequest?.getLinkEnrollNotOK())
                EnrollmentConfig.EnrollResultCode.ERROR -> FailedResult()
                else -> SuccessResponse()
            }

            resultSubject?.onNext(streamResult)
            resultSubject?.onComplete()
            finish()
        }
    }
}
