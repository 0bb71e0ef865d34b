/*
 * Runs the welcome workflow whose WorkflowConfig arrives through the intent. createIntent stores
 * the config both in the activity extras and in the web view fragment arguments next to its URL,
 * so both can read it. When isMandatory is true, navigation is locked, the toolbar's navigation
 * icon is cleared on each resume, and back shows the default info dialog. Otherwise back behaves
 * normally.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

class WelcomeWorkflowActivity : BaseActivity3(WelcomeWorkflowFragment::class.java, {AppContext.instance.getString(com.cic_prod.bad.R.string.app_name)}) {
    companion object WelcomeIntentFactory {
        fun createIntent(config: WorkflowConfig?): Intent {
            val context = AppHelpers.getContext()
            val extras = Bundle().apply { putSerializable("EXTRA_USER_WELCOME_WORKFLOW_RESPONSE", config) }
            val optin = WebViewFragment2.createArgs(config?.url).apply {
                putSerializable("EXTRA_USER_WELCOME_WORKFLOW_RESPONSE", config)
            }
            return SingleFragmentActivity.buildIntent(context, WelcomeWorkflowActivity::class.java, null, extras, optin)
        }
    }
    private val mandatoryWorkflow: Boolean by lazy {
        val config = intent?.extras?.getSerializable("EXTRA_USER_WELCOME_WORKFLOW_RESPONSE") as? WorkflowConfig
        // A missing config counts as not mandatory.
        config?.isMandatory == true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(mandatoryWorkflow) {
            AppHelpers.lockNavigation(this)
        }
    }
    override fun onResume() {
        super.onResume()
        if(mandatoryWorkflow) {
            findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = null
        }
    }
    override fun onBackPressed() {
        if(mandatoryWorkflow) {
            AppHelpers.showInfoDialog(this, DialogPresets.defaultDialog())
        }
        else {
            super.onBackPressed()
        }
    }
}
