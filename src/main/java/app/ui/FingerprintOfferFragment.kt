/*
 * Offers fingerprint activation during onboarding. Confirming shows an info message and opens
 * FingerprintRegisterFragment with the user id and the password extra. Declining stores a false
 * activation flag for the user, shows an info message and finishes the activity.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

@LayoutAnnotation(2131821471)
class FingerprintOfferFragment : OnboardingScreenFragment() {

    /**
     * Reads the user id extra once, on first use. It is null when there is no activity, intent or
     * extra.
     */
    private val userId: String? by lazy { activity?.run { intent?.extras?.getString("EXTRA_USER_ID") } }

    override val confirmAction: () -> Unit = {
        FingerprintAuth.showError(R.string.re_id_fpActivated, LogLevel.INFO)
        val activity = (activity as? AppCompatActivity)
        if (activity != null) {
            CharMixer.showFragment(activity, FingerprintRegisterFragment.newInstance(userId, activity.intent.getStringExtra("EXTRA_PASSWORD")))
        }
    }

    override val cancelAction: () -> Unit = {
        UserRepository.setMemorizeFingerprintActivation(userId, false)
        FingerprintAuth.showError(R.string.re_id_fpNotActivated, LogLevel.INFO)
        activity?.finish()
    }
}
