/*
 * Opens a LoadingFragment screen for an account id, which createIntent stores as a serializable
 * string under the EXTRA_ACCOUNT key that LoadingFragment reads from its arguments.
 */
package app.ui

import android.content.Context
import android.os.Bundle

class AccountDetailLauncher : SingleFragmentActivity4(
        LoadingFragment::class.java,
        { "Comptes" }) {

    companion object {
        fun createIntent(context: Context, accountId: String) = SingleFragmentActivity.createIntentDefaults(context, AccountDetailLauncher::class.java,
                bundle = Bundle().apply {
            putSerializable("EXTRA_ACCOUNT", accountId)
        })
    }
}
