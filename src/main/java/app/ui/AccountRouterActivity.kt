/*
 * Chooses which screen opens for an account, and when it is itself the one chosen, shows
 * OperationListFragment with the same AppHelpers menu and result handling as
 * AccountActionsActivity. Callers should build intents through createIntent, which may return an
 * intent for a different activity.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

class AccountRouterActivity :
    SingleFragmentActivity4(OperationListFragment::class.java) {
    /**
     * As in the other account screens, EXTRA_ACCOUNT must be present by the time the menu or a
     * result first needs it.
     */
    private val account: Account by lazy {
        intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window's action bar is this screen's bar; nothing fills the layout's toolbar.
        findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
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
            // Checks run in order: the detail screen, then appCode 13, then this activity. For
            // example, appCode 1 with characteristics always goes to the detail screen, while
            // appCode 13 reaches AccountActionsActivity only while the detail feature flag is off.
            val isInkAccount: Boolean =
                (account.hasCharacteristics && account.appCode == 9) || (account.hasCharacteristics && account.appCode == 1)

            val detailEnabled = isInkAccount || AccountDetailActivity2.isFeatureEnabled
            if (detailEnabled) return AccountDetailActivity2.createDetailIntent(context, account)

            if (account.appCode == 13) {
                return AccountActionsActivity.createIntent(context, account)
            }

            val intent = Intent(context, AccountRouterActivity::class.java)
            intent.putExtra("EXTRA_ACCOUNT", account)
            return intent
        }
    }
}
