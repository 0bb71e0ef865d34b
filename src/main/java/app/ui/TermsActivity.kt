/*
 * Hosts TermsFragment with an empty toolbar title, then hides the toolbar and plays a custom exit
 * transition. The companion launches it on the IRCC terms screen.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.cic_prod.bad.R

class TermsActivity : ToolbarFragmentActivity(TermsFragment::class.java, { "" }) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transition override and the toolbar lookup run after super.onCreate has set up the
        // layout.
        overridePendingTransition(R.anim.nothing, R.anim.push_out_to_right)

        findViewById<View>(R.id.toolbar).visibility = View.GONE
    }

    override fun isAnimated(): Boolean {
        return false
    }

    companion object {
        fun createIntent(
            context: Context
        ): Intent {
            val extras = Bundle().apply {
                // This screen extra tells the fragment which onboarding screen to display.
                putSerializable("SCREEN_EXTRA", OnboardingScreen.DISPLAY_IRCC_TERMS)
            }
            return SingleFragmentActivity.createIntentDefaults(
                context, TermsActivity::class.java, bundle = extras
            )
        }
    }
}
