package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens a transaction to confirm in the security process (SecurityActivity with
 * SECURITY_TRANSACTION_PROCESSING); the transaction travels under the notification feed's
 * EXTRA_TRANSACTION, nested in the activity's argument bundle.
 */
object SecurityTransactionLauncher {

    fun newIntent(context: Context, transaction: ValidationTransaction?, uniqueId: String?, fromNotification: Boolean): Intent {
        val arguments = Bundle()
        arguments.putSerializable("EXTRA_TRANSACTION", transaction)
        arguments.putString("EXTRA_UNIQUE_ID", uniqueId)
        arguments.putBoolean("EXTRA_FROM_NOTIFICATION", fromNotification)
        val securityArgs = Bundle()
        // The keys SecurityActivity.startForResult writes and SecurityActivity reads.
        securityArgs.putBundle("EXTRA_BUNDLE", arguments)
        securityArgs.putSerializable("EXTRA_SECURITY_PROCESS", SecurityProcess.SECURITY_TRANSACTION_PROCESSING)
        return SingleFragmentActivity.createIntentDefaults(context, SecurityActivity::class.java, securityArgs)
    }
}
