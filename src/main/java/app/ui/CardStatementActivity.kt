/*
 * Shows StatementFragment for one card; createIntent packs the account, the month key and the card
 * under the extra keys that StatementFragment reads from its activity's intent.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

class CardStatementActivity : SingleFragmentActivity4(StatementFragment::class.java) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window's action bar is this screen's bar; nothing fills the layout's toolbar.
        findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
    }

    companion object {
        fun createIntent(context: Context, account: Account?, paginationKey: String?,
                         navigationKey: CardAccount) = Intent(context, CardStatementActivity::class.java).apply {
            // A null account or month is still put, so the fragment's lazy reads of that key
            // return null.
            putExtra("EXTRA_ACCOUNT", account)
            putExtra("EXTRA_MONTH", paginationKey)
            putExtra("EXTRA_ACCOUNT_CARD", navigationKey)
        }
    }
}
