/*
 * Maps a failed enrolment result to a message string with the same precedence as
 * EnrolmentErrorHandler: 20003 first, then 20001 or a policy requiring mobile confirmation,
 * otherwise remote_error_20001.
 */
package app.ui

import com.cic_prod.bad.R

object EnrolmentErrorMessage : (FailedResult) -> String {

    override fun invoke(it: FailedResult): String {
        return EIApplication.instance.getString(
            when {
                it.returnCode == 20003 -> {
                    R.string.onboarding_change_phone_title
                }
                it.returnCode == 20001 || EnrolmentPolicy().isMobileConfirmationRequired() -> {
                    R.string.remote_error_no_mobile_force_enrolment
                }
                else -> {
                    R.string.remote_error_20001
                }
            }
        )
    }

}
