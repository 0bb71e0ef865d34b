/*
 * Hosts AccountCharacteristicsFragment2 for one account and hands all options-menu work and
 * activity results to AppHelpers, always passing the account read from the launching intent. The
 * menu is inflated, then refreshed against the account before it is shown, and both item taps and
 * returned results are routed with that same account.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

class AccountActionsActivity :
    SingleFragmentActivity4(
        AccountCharacteristicsFragment2::class.java,
        AppHelpers::describeActivity
    ) {
    /**
     * Read on first use; the intent must carry EXTRA_ACCOUNT, since the non-null cast fails
     * otherwise.
     */
    private val account: Account by lazy {
        intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        AppHelpers.inflateActionMenu(this, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let { AppHelpers.updateMenuItems(it, account, this) }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppHelpers.handleMenuItem(this, item, account)
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppHelpers.handleActivityResult(this, requestCode, resultCode, data, account)
    }

    companion object Launcher {
        fun createIntent(context: Context, account: Account): Intent {
            val args = Bundle()
            args.putSerializable("EXTRA_ACCOUNT", account)
            return SingleFragmentActivity.createIntentDefaults(context, AccountActionsActivity::class.java, args)
        }
    }
}
