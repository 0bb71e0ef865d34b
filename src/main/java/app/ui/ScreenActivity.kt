/*
 * Shows one fragment described by a ContractReason passed in the intent. createIntent stores the
 * reason under SCREEN_EXTRA. onCreate reads it back and locks navigation for non-final screens. On
 * first creation only, it inserts the reason's fragment with its title, subtitle, image and main
 * button text. Back presses always show the default info dialog instead of leaving.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

class ScreenActivity : AppCompatActivity() {
    companion object ScreenIntentFactory {
        fun createIntent(context: Context?, contractReason: ContractReason): Intent {
            return Intent(context, ScreenActivity::class.java).putExtra("SCREEN_EXTRA", contractReason)
        }
    }

    private val screen: ContractReason? by lazy { intent.getSerializableExtra("SCREEN_EXTRA") as? ContractReason }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate to apply to the window.
        setTheme(R.style.re_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.re_activity_layout_single_fragment_colored)
        setTitle("")
        if(screen != null && !screen!!.isFinal) {
            AppHelpers.lockNavigation(this)
        }
        if(savedInstanceState == null && screen != null) {
            replaceFragment(FragmentInstantiator.instantiateFragmentWithArgs(screen!!.fragment, OptinFragment.createArguments(title = screen?.title,
                    subtitle = screen?.subtitle,
                    imageResId = screen?.image?.toInt() ?: 0,
                    button1Text = screen?.mainButtonText
                    )))
        }
    }
    override fun onResume() {
        super.onResume()
        findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = null
    }
    override fun onBackPressed() {
        AppHelpers.showInfoDialog(this, DialogPresets.defaultDialog())
    }
}
