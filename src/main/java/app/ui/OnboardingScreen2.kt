/*
 * An onboarding opt-in screen that hosts RedirectOptinFragment with a blank title. createIntent
 * builds OptinFragment arguments, adds the redirect intent, and wraps them with
 * createIntentDefaults.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cic_prod.bad.R

class OnboardingScreen2 : BaseSecurityActivity(SecurityProcess.ENROLMENT, RedirectOptinFragment::class.java, BlankTitleProvider, R.layout.re_activity_layout_onboarding) {
    override fun isAnimated() = true
    object BlankTitleProvider : (SingleFragmentActivity) -> String {
        override fun invoke(iy: SingleFragmentActivity) = ""
    }

    companion object {
        fun createIntent(context: Context, title: String,
                         subtitle: String, movieUri: String, url: String, redirectIntent: Intent): Intent {
            // The parameters are mapped crosswise: movieUri becomes button1Text and url becomes
            // button2Text.
            val args: Bundle = OptinFragment.createArguments(
                title,
                subtitle,
                button2Text = url,
                imageResId = R.drawable.re_ic_no_notifications,
                button1Text = movieUri
            )
            // Stored as a Parcelable so that it travels inside the same argument bundle.
            args.putParcelable("EXTRA_REDIRECT_INTENT", redirectIntent)
            return createIntentDefaults(context, OnboardingScreen2::class.java, bundle = args)
        }
    }
}
