/*
 * Shows a confirmation screen whose content is SecurityDetailConfirmationFragment and checks the
 * session's bad-contract flag around it. On creation, an explicitly unsigned contract opens
 * ScreenActivity with NOT_SIGNED_BAD_CONTRACT. With reinforced login on, the back button shows an
 * OK dialog that applies the same check: it disconnects the session when the contract is signed or
 * there is no session, and otherwise opens the contract screen.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.cic_prod.bad.R

@ScreenConfig(titleRes = R.string.contract_title)
class ContractConfirmationActivity : ParticipantDetailActivity() {

    companion object IntentFactory {
        /**
         * The prefix and suffix go into the extras under the keys
         * SecurityDetailConfirmationFragment reads for its subtitle. The highlight key is never
         * set here, so that part stays null, and the default subtitle is passed empty.
         */
        fun createIntent(context: Context, prefix: String, suffix: String): Intent {
            return Intent(context, ContractConfirmationActivity::class.java)
                .putExtras(
                    ParticipantDetailActivity.IntentFactory.defaultsBundle(
                        subtitle = "",
                        extras = bundleOf("EXTRA_SUBTITLE_PREFIX" to prefix, "EXTRA_SUBTITLE_SUFFIX" to suffix),
                        fragmentClass = SecurityDetailConfirmationFragment::class.java
                    )
                )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // check whether the bad contract was signed
        if (CurrentSession.getSession()?.isBadContractSigned == false) {
            // Only an explicit false triggers the redirect, so a null session or a signed contract
            // leaves this screen shown; the activity is not finished and stays under the new
            // screen.
            startActivity(ScreenActivity.ScreenIntentFactory.createIntent(
                context = this, contractReason = ContractReason.NOT_SIGNED_BAD_CONTRACT))
        }
    }

    override fun onBackPressed() {
        // disallow use of back button (let the dialog make it's work instead)
        if (FeatureFlags.isReinforcedLogin()) {
            val dialog = AppDialogFactory.okDialog {
                // check whether the bad contract was signed
                if (CurrentSession.getSession()?.isBadContractSigned != false) {
                    SessionManager.disconnect(
                        fromUser = true
                    )
                } else {
                    startActivity(
                        ScreenActivity.ScreenIntentFactory.createIntent(
                            context = this@ContractConfirmationActivity,
                            contractReason = ContractReason.NOT_SIGNED_BAD_CONTRACT
                        )
                    )
                }
            }
            AppHelpers.showInfoDialog(this@ContractConfirmationActivity, dialog)
        } else {
            // Without reinforced login the default back handling applies.
            super.onBackPressed()
        }
    }
}
