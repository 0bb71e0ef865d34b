/*
 * Builds the intent that opens the loan screen with two tabs, characteristics then movements, and
 * passes the account as a Serializable extra under the key the characteristics fragment reads.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ei.controls.activities.ReTabsFragmentActivity
import java.io.Serializable

/**
 * Loan account screen with a characteristics tab and a movements tab.
 */
class AccountDetailActivity : TabsActivity({ activity: ReTabsFragmentActivity -> activity.screenTitle() }) {

    companion object {
        fun newIntent(context: Context, account: Account): Intent {
            val tabs = arrayListOf(
                ReTabsFragmentActivity.ReTab(AccountCharacteristicsFragment::class.java, "Caractéristiques"),
                ReTabsFragmentActivity.ReTab(AccountMovementsFragment::class.java, "Mouvements")
            )
            val extras = Bundle()
            // The cast throws ClassCastException if the account does not implement Serializable.
            extras.putSerializable("EXTRA_ACCOUNT", account as Serializable)
            return ReTabsFragmentActivity.createIntentWithExtras(context, AccountDetailActivity::class.java, tabs, extras)
        }
    }
}
