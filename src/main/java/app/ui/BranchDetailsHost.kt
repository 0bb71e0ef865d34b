/*
 * Activity that hosts BranchDetailsFragment under the title "Agence". Both factories build a
 * launch intent whose bundle comes from the fragment's argument builders: one carries codes for
 * the stream path, and the other carries a whole Branch.
 */
package app.ui

import android.content.Context
import android.content.Intent
import app.ui.BranchDetailsFragment.BranchDetailsArgs

class BranchDetailsHost : SingleFragmentActivity4(BranchDetailsFragment::class.java, { "Agence" }) {

    companion object IntentFactory {

        fun createIntent(context: Context, bankCode: String?, branchCode: String?, officeCode: String?): Intent {
            return SingleFragmentActivity.createIntentDefaults(
                    context,
                    BranchDetailsHost::class.java,
                    bundle = BranchDetailsArgs.createArgs(bankCode, branchCode, officeCode))
        }

        fun createBranchIntent(context: Context, branch: Branch): Intent {
            return SingleFragmentActivity.createIntentDefaults(
                    context,
                    BranchDetailsHost::class.java,
                    bundle = BranchDetailsArgs.createBranchArgs(branch))
        }
    }
}
