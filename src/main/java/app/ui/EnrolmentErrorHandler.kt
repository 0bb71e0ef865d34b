/*
 * Handles a failed enrolment result for an EnrolmentFragment. Code 20003 is checked first and
 * opens OnboardingScreen2 with change-phone texts and an intent that retries enrolment without
 * random push. Otherwise, 20001 or a policy requiring mobile confirmation opens
 * MandatoryEnrolmentScreen. In every case the fragment's activity, if any, is then finished.
 */
package app.ui

import android.content.Intent
import com.cic_prod.bad.R

class EnrolmentErrorHandler(private val fragment: EnrolmentFragment) : (FailedResult) -> Unit {
    override fun invoke(it: FailedResult) {
        if (it.returnCode == 20003) {
            val ctx = fragment.context
            val title = EIApplication.instance.getString(R.string.onboarding_change_phone_title)
            val body = EIApplication.instance.getString(R.string.onboarding_change_phone_body)
            val buttonAccept = EIApplication.instance.getString(R.string.btn_text_finder_got_it)
            val buttonDecline = EIApplication.instance.getString(R.string.general_not_now)
            // This reuses the fragment's own arguments, so the retry carries the same enrolment
            // data, and those arguments gain the no-random-push flag; context!! throws when the
            // fragment has no context.
            val next = EnrolmentActivity.createIntentNoRandomPush(fragment.context!!, fragment.arguments)

            fragment.startActivity(
                OnboardingScreen2.createIntent(
                    ctx,
                    title,
                    body,
                    buttonAccept,
                    buttonDecline,
                    next
                )
            )

        } else if (EnrolmentPolicy().isMobileConfirmationRequired() || it.returnCode == 20001) {
            val mandatoryEnrolmentScreenIntent =
                 Intent(fragment.context, MandatoryEnrolmentScreen::class.java)
            fragment.startActivity(mandatoryEnrolmentScreenIntent)
        }
        // This runs after any startActivity above, so backing out of the started screen does not
        // return here.
        fragment.activity?.finish()
    }
}
