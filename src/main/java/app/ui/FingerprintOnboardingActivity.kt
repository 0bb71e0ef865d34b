/*
 * Hosts the fingerprint onboarding fragment and leaves on its own once the onboarding is no longer
 * needed. Each resume re-reads the authenticated user from the cache. If fingerprint is already
 * active and up to date, the screen simply finishes. Otherwise, when no password extra is present
 * and the user lacks reinforced login, it records the activation as declined and shows a quit
 * message. onPause removes the password, so any later resume takes that second path; pressing back
 * also records the activation as declined.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R
import com.e_i.bad.business_objects.authentication.SavedUser

class FingerprintOnboardingActivity : AppCompatActivity() {

    /**
     * Read once, on first use, from the launching intent.
     */
    private val userId: Lazy<String?> = lazy {
        intent?.getExtras()?.getString("EXTRA_USER_ID") as String?
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.re_activity_layout_onboarding)

        // Hide the default toolbar
        supportActionBar?.hide()

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            val screen: OnboardingScreen = OnboardingScreen.FINGERPRINT
            val fragment = BaseFragment.instantiateFragmentWithArgs(screen.fragmentClass, OnboardingScreenFragment.ScreenArgs.createArguments(screen)) as OnboardingScreenFragment
            AppHelpers.addFragment(this, fragment, null, false, null, 0)
        }
    }

    override fun onPause() {
        super.onPause()
        // Overwritten, then removed, so the password does not stay in the intent after the screen
        // leaves the foreground.
        intent.putExtra("EXTRA_PASSWORD", "") //overwrite
        intent.removeExtra("EXTRA_PASSWORD") //remove
    }

    override fun onResume() {
        super.onResume()
        val savedUser: SavedUser? = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedUser?
        if (FingerprintAuth.isFingerprintActivated(savedUser) && savedUser != null && !savedUser.requiresFingerprintUpdate()) {
            // fingerprint credential is already up to date
            finish()
            // Returns so the reinforced-login check below is skipped.
            return
        }
        // Null after any pause, or when createIntent was given a null password.
        if (intent.getStringExtra("EXTRA_PASSWORD") == null) {
            val savedUser: SavedUser? = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedUser?
            if (savedUser != null && !savedUser.hasReinforcedLogin()) {
                // no reinforced login: leave the onboarding
                finish()
                UserRepository.setMemorizeFingerprintActivation(userId.value, false)
                FingerprintAuth.showError(R.string.fingerprint_onboarding_quit, LogLevel.INFO)
            }
        }
    }

    override fun onBackPressed() {
        // The activation is recorded as declined before the default back handling closes the
        // screen.
        UserRepository.setMemorizeFingerprintActivation(userId.value, false)
        FingerprintAuth.showError(R.string.fingerprint_onboarding_quit, LogLevel.INFO)
        super.onBackPressed()
    }

    companion object {

        fun createIntent(context: Context, userId: String, password: String?): Intent {
            return Intent(context, FingerprintOnboardingActivity::class.java)
                    .putExtra("EXTRA_USER_ID", userId)
                    .putExtra("EXTRA_PASSWORD", password)
        }
    }
}
