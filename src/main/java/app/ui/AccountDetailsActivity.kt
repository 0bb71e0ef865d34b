/*
 * Shows an account in a tabbed screen whose title comes from ActivityTitleProvider.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ei.controls.activities.ReTabsFragmentActivity
import com.ei.controls.activities.ReTabsFragmentActivity.ReTab

class AccountDetailsActivity : TabsActivity(ActivityTitleProvider) {

    companion object Factory {

        /**
         * Puts the "Mouvements" tab first, then "Caractéristiques", with the account serialized
         * under "EXTRA_ACCOUNT" in the extras.
         */
        fun createIntent(context: Context, account: Account): Intent {
            return ReTabsFragmentActivity.createIntentWithExtras(context, AccountDetailsActivity::class.java,
                    arrayListOf(ReTab(AccountDetailsProvider::class.java, "Mouvements"),
                            ReTab(AccountFragment::class.java, "Caractéristiques")),
                    Bundle().apply { putSerializable("EXTRA_ACCOUNT", account) })
        }
    }
}
