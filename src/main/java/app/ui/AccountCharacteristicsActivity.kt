package app.ui

import android.content.Context
import android.content.Intent

/** The characteristics of an account (AccountCharacteristicsFragment2, which reads EXTRA_ACCOUNT from this intent). */
class AccountCharacteristicsActivity : SingleFragmentActivity4(AccountCharacteristicsFragment2::class.java) {

    companion object {
        fun createIntent(context: Context, account: Account): Intent =
            Intent(context, AccountCharacteristicsActivity::class.java).putExtra("EXTRA_ACCOUNT", account)
    }
}
