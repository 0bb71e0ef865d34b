package app.ui

/**
 * Onboarding screen whose validation exits the flow and closes the activity.
 */
class ExitOnboardingFragment : OnboardingScreenFragment() {

    /**
     * The flow is exited before the activity finishes.
     */
    override val confirmAction: (() -> Unit) = {
        AppHelpers.completeOnboarding(this)
        activity?.finish()
    }
}
