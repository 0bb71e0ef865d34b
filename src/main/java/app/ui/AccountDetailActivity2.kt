/*
 * Builds and hosts a tabbed detail screen for one account. createDetailIntent always adds the
 * operations and characteristics tabs, adds a management web tab when the account allows it, and
 * stores the account as a serializable extra. The activity reads that extra back lazily and passes
 * it to AppHelpers for building and preparing the options menu, handling menu items and handling
 * activity results.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.ei.controls.activities.ReTabsFragmentActivity

/**
 * Account detail tab screen
 *
 */
class AccountDetailActivity2 : TabsActivity({ AppHelpers.accountTitle(it as AppCompatActivity) }) {

    companion object {
        val isFeatureEnabled = false

        fun createDetailIntent(context: Context, account: Account): Intent {
            val tabs = arrayListOf(ReTabsFragmentActivity.ReTab(OperationListFragment::class.java, "Mouvements"),
                    ReTabsFragmentActivity.ReTab(AccountCharacteristicsFragment2::class.java, "Caractéristiques"))

            // A third tab is added only for accounts with manageEpl set, and its arguments come
            // from the account's webid.
            if (account.manageEpl) {
                tabs.add(ReTabsFragmentActivity.ReTab(WebIdFragment::class.java, "Gestion", WebIdFragment.createArgs(account.webid)))
            }

            val extras = Bundle()
            // The key used here must match the one the account property reads back below.
            extras.putSerializable("EXTRA_ACCOUNT", account)

            return ReTabsFragmentActivity.IntentBuilder.createIntentWithExtras(context, AccountDetailActivity2::class.java, tabs, extras)
        }
    }

    // Read on first access, so the activity expects to be started from the intent built by
    // createDetailIntent.
    val account: Account by lazy { intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        AppHelpers.createOptionsMenu(this, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // A null menu skips the AppHelpers preparation, but the call still goes to the superclass.
        menu?.let { AppHelpers.prepareOptionsMenu(it, account, this) }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        AppHelpers.handleOptionsItem(this, item, account)
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppHelpers.handleActivityResult(this, requestCode, resultCode, data, account)
    }
}
