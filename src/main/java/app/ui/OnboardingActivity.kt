/*
 * Hosts the onboarding flow: callers build an intent through the companion, which stores the
 * chosen screen as a serializable extra, and on first creation the activity reads it back and
 * shows that screen's fragment.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cic_prod.bad.R

class OnboardingActivity : AppCompatActivity() {
    private val screenArg: OnboardingScreen? by lazy {
        // Null when the extra is absent or not an OnboardingScreen, in which case onCreate falls
        // back to WELCOME.
        intent.getSerializableExtra(ARG_SCREEN) as? OnboardingScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.re_activity_layout_onboarding)
        // Skipped on recreation because the fragment manager restores the shown fragment, which
        // avoids adding a duplicate.
        if (savedInstanceState == null) {
            val screen = screenArg ?: IntentFactory.getDefaultScreen()
            val fragment = BaseFragment.instantiateFragmentWithArgs(
                screen.fragmentClass,
                OnboardingScreenFragment.ScreenArgs.createArguments(screen)
            ) as OnboardingScreenFragment
            AppHelpers.showFragment(
                this,
                fragment
            )
        }
    }

    companion object IntentFactory {
        private const val ARG_SCREEN: String = "SCREEN_EXTRA"

        fun createIntent(context: Context, screen: OnboardingScreen = getDefaultScreen()): Intent {
            val args = createArguments(screen)
            // Extras come from createArguments, so the key matches the one screenArg reads.
            return Intent(context, OnboardingActivity::class.java).putExtras(args)
        }

        fun getDefaultScreen(): OnboardingScreen {
            return OnboardingScreen.WELCOME
        }

        fun createArguments(screen: OnboardingScreen): Bundle {
            return Bundle().apply {
                putSerializable(ARG_SCREEN, screen)
            }
        }
    }
}
