/*
 * Onboarding screen whose confirm button pushes the DISPLAY_TERMS screen onto the back stack, so
 * Back returns here. The class is open for subclasses, and the push is skipped when the host is
 * not an AppCompatActivity.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity

open class DisplayTermsFragment : OnboardingScreenFragment() {

    override val confirmAction : (() -> Unit) = {
        (activity as? AppCompatActivity)?.let { activity ->
            activity.replaceScreen(
                TransitionSupport.createFragmentForScreen(
                    OnboardingScreen.DISPLAY_TERMS.fragmentClass,
                    createArguments(OnboardingScreen.DISPLAY_TERMS)
                ),
                addToBackStack = true,
                transition = ScreenTransition.standard()
            )
        }
    }
}
