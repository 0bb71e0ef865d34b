/*
 * Launches TermsFragment on the same terms screen as TermsActivity, adding a read-only flag set to
 * true. The intent is built through the single-fragment defaults.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Same representation as Terms activity with content read-only.
 */
class TermsReadOnlyActivity : BaseActivity3(TermsFragment::class.java) {
    companion object {
        fun createIntent(
            context: Context
        ): Intent {
            val extras = Bundle().apply {
                putSerializable("SCREEN_EXTRA", OnboardingScreen.DISPLAY_IRCC_TERMS)
                // The flag is stored as a Serializable Boolean under its own key.
                putSerializable("TERMS_READ_ONLY_EXTRA", true)
            }
            return SingleFragmentActivity.createIntentDefaults(
                context, TermsReadOnlyActivity::class.java, bundle = extras
            )
        }
    }
}
