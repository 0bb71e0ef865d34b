/*
 * Hosts AccountDialog in a bottom sheet for an account passed through the launching intent;
 * createIntent builds that intent, and onCreate hands the lazily read account, which may be null,
 * to the dialog.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AccountActivity : AppCompatActivity () {
    val accountProvider by lazy {
        intent?.getSerializableExtra(EXTRA_ACCOUNT) as Account?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHelpers.showBottomSheet(this, AccountDialog.newInstance(accountProvider), null)
    }

    companion object {
        private const val EXTRA_ACCOUNT = "EXTRA_ACCOUNT"

        fun createIntent(context: Context, account: Account?): Intent =
            Intent(context, AccountActivity::class.java).apply {
                // NO_HISTORY keeps this host activity off the back stack once the user leaves it.
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                 if (account != null) {
                    putExtra(EXTRA_ACCOUNT, account)
                 }
        }
    }
}
