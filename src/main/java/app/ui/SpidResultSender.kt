/*
 * Lets an SDK-side activity end with an enroll result: the enum's resultCode becomes the activity
 * result, and the SpidResponse travels under SPID_RESPONSE_EXTRA for SpidEnrollActivity.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import java.io.Serializable

class SpidResultSender {
    companion object {
        fun finishWithResult(activity: Activity, enrollResultCode: EnrollmentConfig.EnrollResultCode, spidResponse: SpidResponse?) {
            val data = Intent()
            data.putExtra("SPID_RESPONSE_EXTRA", spidResponse as Serializable?)
            activity.setResult(enrollResultCode.resultCode, data)
            activity.finish()
        }
    }
}
