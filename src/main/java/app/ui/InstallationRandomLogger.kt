package app.ui

import io.reactivex.functions.Consumer

/**
 * Clears the stored alea in one case: the enrolment check says the user is not enrolled, yet the
 * installation random differs from "-1".
 */
internal class InstallationRandomLogger(private val installationRandom: String?) : Consumer<StreamResult> {
    override fun accept(qi: StreamResult) = logMissingEnrolment(qi)
    private fun logMissingEnrolment(qi: StreamResult) {
        if (qi is SuccessResponse) {
            val enrolmentStatus = qi.response.let { response -> response as SecurityExistsEnrolmentResponse }
                    .let { enrolmentResponse -> enrolmentResponse.objects as EnrolmentStatus }
            if (!enrolmentStatus.isIsEnrolled()) {
                // A null installationRandom also differs from "-1", so it triggers the clear too.
                if ("-1" != installationRandom) {
                    SecureAuthAlea.clearAlea("User has an alea but existsEnrolment returned user is not enrolled")
                }
            }
        }
    }
}
