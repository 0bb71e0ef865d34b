/*
 * Builds the Intent that opens the fraud-report screen hosting FraudReportFragment, packing the
 * transaction and unique id into a Bundle under the keys that fragment reads back.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.cic_prod.bad.R

@ScreenConfig(titleRes = R.string.fraud_report_override_screen_title)
class FraudReportActivity : ProcessActivity(fragmentClass = FraudReportFragment::class.java) {

    companion object FraudReportLauncher {
        fun createIntent(
                context: Context,
                uniqueId: String?,
                transaction: ValidationTransaction?): Intent {
            val arguments = Bundle()
            // These key strings must match the ones FraudReportFragment reads; null arguments are
            // stored as null and read back as null.
            arguments.putSerializable("EXTRA_TRANSACTION", transaction)
            arguments.putString("EXTRA_UNIQUE_ID", uniqueId)

            return SingleFragmentActivity.createIntentDefaults(
                    context,
                    FraudReportActivity::class.java,
                    bundle = arguments
            )
        }
    }
}
