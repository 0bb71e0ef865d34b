/*
 * Handles the cookie consent terms screen: confirming it opens the onboarding fragment for
 * OnboardingScreen.COOKIES_CONSENT with a footer and the default transition.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity

class CookiesConsentFragment : TermsBaseFragment() {

    private val onCookiesAccepted: () -> Unit = {
        val activity: AppCompatActivity? = activity as? AppCompatActivity
        val next: OnboardingScreen = OnboardingScreen.COOKIES_CONSENT
        if (activity != null) {
            val fragment = BaseFragment.instantiateFragmentWithArgs(
                next.fragmentClass,
                OnboardingScreenFragment.ScreenArgs.createArguments(next)
            ) as OnboardingScreenFragment
            AppHelpers.showFragment(
                activity,
                fragment,
                showFooter = true,
                transition = FragmentTransition.defaultTransition()
            )
        }
    }

    override val confirmAction: () -> Unit
        get() = onCookiesAccepted
}
