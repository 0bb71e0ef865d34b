/*
 * Opens TermsLinkFragment full screen with a dark theme. createTermsIntent marks the screen as
 * IRCC_TERMS through SCREEN_EXTRA.
 */
package app.ui

import com.cic_prod.bad.R

import android.content.Context
import android.content.Intent
import android.os.Bundle

class TermsLinkActivity : BaseActivity3(TermsLinkFragment::class.java, { "" }, R.layout.re_activity_layout_single_fragment_colored) {
    companion object IntentFactory {
        fun createTermsIntent(context: Context): Intent {
            return SingleFragmentActivity.createIntentDefaults(context, TermsLinkActivity::class.java, bundle = Bundle().apply {
                putSerializable("SCREEN_EXTRA", OnboardingScreen.IRCC_TERMS)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android applies a theme only if it is set before the base onCreate inflates views, so
        // this call has to come first.
        setTheme(R.style.RE_FullScreenThemeDark)

        super.onCreate(savedInstanceState)
    }
}
