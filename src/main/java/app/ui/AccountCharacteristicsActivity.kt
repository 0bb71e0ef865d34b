package app.ui

import android.content.Context
import android.content.Intent

/** The name LoadingFragment opens a loan (app code 5) by: the loan screen, AccountDetailActivity. */
object AccountCharacteristicsActivity {
    fun createIntent(context: Context, account: Account): Intent = AccountDetailActivity.newIntent(context, account)
}
