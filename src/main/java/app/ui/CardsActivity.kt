/*
 * Hosts CardSelectionFragment, which reads the account and month extras that createIntent stores.
 * The window title is the account name in title case, or no title if the account or its name is
 * missing.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.cic_prod.bad.R

class CardsActivity : SingleFragmentActivity4(CardSelectionFragment::class.java) {
    private val account: Account? by lazy {
        intent?.getSerializableExtra("EXTRA_ACCOUNT") as Account?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window's action bar is this screen's bar; nothing fills the layout's toolbar.
        findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE

        title = if (account != null && account?.name != null) toTitleCase(
            account!!.name
        ) else null
    }

    companion object Launcher {
        /**
         * monthMode reaches the fragment unchanged as EXTRA_MONTH, where it selects both the cards
         * stream and the header date.
         */
        fun createIntent(context: Context, account: Account, monthMode: String): Intent {
            val intent = Intent(context, CardsActivity::class.java)
            intent.putExtra("EXTRA_ACCOUNT", account)
            intent.putExtra("EXTRA_MONTH", monthMode)
            return intent
        }
    }
}
