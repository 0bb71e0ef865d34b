/*
 * Opens OperationsFragment in a single-fragment activity, passing the account, a start date and
 * the operations as intent extras.
 */
package app.ui

import android.content.Context
import android.content.Intent
import java.io.Serializable

class AccountOperationsRoute : SingleFragmentActivity4(OperationsFragment::class.java) {
    companion object {

        fun createIntent(context: Context, account: Account, from: SmartDate, operations: ArrayList<out Transaction>): Intent {
            val intent = Intent(context, AccountOperationsRoute::class.java)
            intent.putExtra("EXTRA_ACCOUNT", account)
            intent.putExtra("EXTRA_DATE", from)
            // The cast selects the Serializable overload of putExtra.
            intent.putExtra("EXTRA_OPERATIONS", operations as Serializable)
            return intent
        }
    }
}
