package app.ui

import android.content.Context
import android.content.Intent

class CardStatementActivity : SingleFragmentActivity4(StatementFragment::class.java) {
    companion object {
        /**
         * StatementFragment reads these extras from the host activity's intent, so the keys must
         * match.
         */
        fun createIntent(context: Context, account: Account?, paginationKey: String?,
                         navigationKey: CardAccount) = Intent(context, CardStatementActivity::class.java).apply {
            putExtra("EXTRA_ACCOUNT", account)
            putExtra("EXTRA_MONTH", paginationKey)
            putExtra("EXTRA_ACCOUNT_CARD", navigationKey)
        }
    }
}
