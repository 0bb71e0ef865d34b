/*
 * Hosts MigrationStepFragment under the migration title, with arguments for the user-id migration
 * onboarding screen. Navigation is locked on create, and the toolbar's navigation icon is removed
 * on each resume. Back presses show the default info dialog, so back does not leave the screen.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

class UserMigrationActivity : SingleFragmentActivity4(MigrationStepFragment::class.java, { AppContext.instance.getString(R.string.migrate_title) }) {
    companion object MigrationIntentFactory {
        fun createIntent(context: Context): Intent {
            return SingleFragmentActivity.createIntentDefaults(context, UserMigrationActivity::class.java, bundle = OnboardingActivity.IntentFactory.createArguments(OnboardingScreen.USER_ID_MIGRATION))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelpers.lockNavigation(this)
    }
    override fun onResume() {
        super.onResume()
        findViewById<Toolbar>(R.id.toolbar)?.navigationIcon = null
    }
    override fun onBackPressed() {
        AppHelpers.showInfoDialog(this, DialogPresets.defaultDialog())
    }
}
