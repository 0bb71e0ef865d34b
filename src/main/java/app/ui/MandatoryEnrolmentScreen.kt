/*
 * Hosts EnrolmentCheckActivity as the enrolment step, using the onboarding layout and an empty
 * subtitle. Animation is turned off when mobile confirmation is required.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cic_prod.bad.R

class MandatoryEnrolmentScreen : BaseSecurityActivity(SecurityProcess.ENROLMENT, EnrolmentCheckActivity::class.java, BlankSubtitleProvider, R.layout.re_activity_layout_onboarding) {
    override fun isAnimated() = !RequestBuilder().isMobileConfirmationRequired
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Under reinforced login, the flag for the current session's unique id is deleted on every
        // creation.
        if (FeatureFlags.isReinforcedLogin()) {
            RequestBuilder.deleteFlag((CurrentSession.session?.uniqueId))
        }
    }
    object BlankSubtitleProvider : (SingleFragmentActivity) -> String {
        override fun invoke(iy: SingleFragmentActivity) = ""
    }

    companion object {
        /**
         * The boolean becomes the extra that EnrolmentCheckActivity reads to decide whether to
         * store the enrolment deadline.
         */
        fun createIntent(context: Context, shouldInitDatePreference: Boolean): Intent {
            return Intent(context, MandatoryEnrolmentScreen::class.java).putExtra("EXTRA_SHOULD_INIT_DATE_BEFORE_MANDATORY_ENROLMENT", shouldInitDatePreference)
        }
    }
}
