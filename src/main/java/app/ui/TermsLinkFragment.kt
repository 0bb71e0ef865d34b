/*
 * The confirm action opens the terms activity and then finishes the host activity.
 */
package app.ui

class TermsLinkFragment : OnboardingScreenFragment() {

    override val confirmAction: (() -> Unit)?
        get() = onTermsClick

    private val onTermsClick: () -> Unit = {
        startActivity(TermsActivity.createIntent(context!!))
        activity?.finish()
    }
}
