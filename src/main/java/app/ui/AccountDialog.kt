/*
 * Shows an account bottom sheet whose check-all action appears only when an account was passed in
 * and AppHelpers accepts it. Tapping the action puts its OperationType into a RESULT_OK intent on
 * the host activity and then dismisses the sheet. The account is carried in the arguments Bundle,
 * so the dialog must be built through newInstance.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.cic_prod.bad.R

class AccountDialog : ContactBottomSheet() {

    companion object {
        fun newInstance(account: Account?): AccountDialog {
            val dialog = AccountDialog()
            dialog.arguments = Bundle().also {
                it.putSerializable("EXTRA_ACCOUNT", account)
            }
            return dialog
        }
    }

    /**
     * Read from the arguments on first access only. A missing or null extra gives null, which
     * hides the check-all item and means no result is set.
     */
    private val accountLazy: Account? by lazy {
        arguments?.getSerializable("EXTRA_ACCOUNT") as Account?
    }

    override fun createContentView(): View {
        sheet = BottomSheetHeader(
            getString(R.string.FILTER_NAME_ACCOUNT)
        )

        accountLazy?.also {

            if (AppHelpers.isValidAccount(it)) {
                sheet.addChildren(
                    StatefulBottomSheetItem(
                        title = getString(R.string.FILTER_CHECK_ALL_DOSSIERS),
                        icon = ContextCompat.getDrawable(AppContext.instance, R.drawable.re_ic_check_all),
                        listener = ActionClickListener(OperationType.CHECK_ALL)
                    )
                )
            }
        }

        // With the flag on, rendering is left to the parent's createContentView. Otherwise the
        // header built above is rendered directly.
        return if (FeatureFlags.hasIrccFeature(true)) super.createContentView() else {
            sheet.render(LayoutInflater.from(context), null)
        }
    }

    inner class ActionClickListener(val action: OperationType) : View.OnClickListener {
        override fun onClick(view: View?) {
            val activity = this@AccountDialog.activity
            accountLazy?.also {
                if (activity != null) {
                    val i = Intent()
                    i.putExtra("action", action)
                    activity.setResult(Activity.RESULT_OK, i)
                }
            }
            dismiss()
        }
    }
}
