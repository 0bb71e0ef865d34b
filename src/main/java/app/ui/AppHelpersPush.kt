package app.ui

import android.app.Activity

// AppHelpers for the push enrolment screen, apart from the core helpers.

/** Ends the push enrolment screen with the outcome as its result code. */
fun AppHelpers.Companion.showEnrollResult(activity: Activity?, code: EnrollmentConfig.EnrollResultCode) {
    activity ?: return
    activity.setResult(code.resultCode)
    activity.finish()
}
