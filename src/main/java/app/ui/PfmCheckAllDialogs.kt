/*
 * Drives the check-all flow for unchecked operations, either for one bank account or for every
 * selected account, plus two helpers for the matching menu. showCheckAllDialog reads counts from
 * PfmRepository. When nothing is left it shows an information dialog; otherwise it shows a
 * confirmation whose body bolds the count. Confirming subscribes a PfmTransactionsUpdateRequest
 * through StreamCache, maps the result with CheckAllMapper and sends events to dialog and loading
 * actions. checkAll is the entry point with no account, and inflateMenu and openSettings are
 * independent menu helpers.
 */
package app.ui

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cic_prod.bad.R

class PfmCheckAllDialogs {

    companion object CheckAllHelper {
        @JvmStatic
        fun inflateMenu(context: Context, menu: Menu?, inflater: MenuInflater?) {
            // Inflation happens only when an inflater is given, but tinting runs either way, so a
            // menu inflated elsewhere still gets the icon color.
            if (inflater != null) {
                (inflater.inflate(R.menu.re_menu_pfm, menu))
            }
            MenuTinter.tintIcons(menu, ContextCompat.getColor(context, R.color.core_menu_icon))
        }

        @JvmStatic
        fun openSettings(context: Context, item: MenuItem?) {
            // A null item or any other item id is ignored, and the caller still decides what to
            // return to the framework.
            if (item != null && item.itemId == R.id.action_settings) {
                context.startActivity(
                    FragmentHostActivity2.createIntent(
                        context,
                        PfmSettingsFragment::class.java
                    )
                )
            }
        }

        @JvmStatic
        fun checkAll(activity: FragmentActivity) {
            showCheckAllDialog(activity, null)
        }

        @JvmStatic
        fun showCheckAllDialog(activity: FragmentActivity, account: BankAccount2?) {
            val count: Int
            // With an account, the count is its notPointedOperationsCount as re-read from the
            // repository. Without one, it is the sum over accounts whose isSelected is true; e.g.
            // selected accounts with 3 and 2 give 5, and an unselected one with 4 is left out.
            if (account != null) {
                count = PfmRepository().findAccount(account).notPointedOperationsCount
            } else {
                count = PfmRepository().getAccounts().filter { it.isSelected == true }
                    .sumOf { it.notPointedOperationsCount }
            }
            // A zero or negative count shows a dialog whose confirm does nothing, and the method
            // stops here.
            if (count <= 0) {
                val dialog = DialogPresets.validateDialog(
                    onConfirmAction = {},
                    body = EIApplication.instance.getString(
                        if (account != null) {
                            R.string.re_pfm_checkall_all_checked_title
                        } else {
                            R.string.re_pfm_checkall_have_category
                        }
                    )
                )
                // Both dialogs use the activity hash code as the fragment tag.
                dialog.show(activity.supportFragmentManager, activity.hashCode().toString())
                return
            }
            val resourceId: Int
            if (account != null) {
                val matchingAccount = PfmRepository().findAccount(account)
                // hasOutstandingOperations picks the cloture_annoncee pair and count > 1 picks
                // within each pair; e.g. outstanding operations with a count of 1 give
                // re_pfm_checkall_informative_cloture_annoncee_single.
                resourceId = if (matchingAccount.hasOutstandingOperations() && count > 1) {
                    R.string.re_pfm_checkall_informative_cloture_annoncee
                } else if (matchingAccount.hasOutstandingOperations()) {
                    R.string.re_pfm_checkall_informative_cloture_annoncee_single
                } else if (count > 1) {
                    R.string.re_pfm_checkall_informative_simple_one
                } else {
                    R.string.re_pfm_checkall_informative_simple
                }
            } else {
                resourceId =
                    if (count > 1) R.string.re_pfm_check_all_message_several else R.string.re_pfm_check_all_message_single
            }
            val app = EIApplication.instance
            val template = TextTemplate(app.getText(resourceId))
            // The "count" placeholder is only filled in when the text declares it.
            val styledMessage =
                (if (template.keys.contains("count")) template.put("count", count) else template).format()
            val number = count.toString()
            val spannable = SpannableString(styledMessage)
            // Only the first occurrence of the count's digits is bolded; e.g. count 12 in "12 to
            // check" bolds characters 0 to 2. If the digits are not found, no span is set.
            val digitIdx = spannable.indexOf(number, 0, false)
            if (digitIdx >= 0) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), digitIdx, digitIdx + number.length, 0)
            }
            val dialog = DialogPresets.validateDialog(
                EIApplication.instance.getString(R.string.re_pfm_check_all_title),
                spannable,
                EIApplication.instance.getString(R.string.re_pfm_check_all),
                onConfirmAction = {
                    val accountsRepository = PfmRepository()
                    val streamId = StreamKey("PFM_CHECK_ALL_STREAM_ID " + (account?.webid))
                    val request = PfmTransactionsUpdateRequest(account?.webid).asObservable()
                    StreamCache.subscribeWithDefaults(
                        CachedStream(
                            streamId,
                            request.map(CheckAllMapper(accountsRepository, account))
                        ),
                        NullEventDispatcher(
                            DialogAction(activity),
                            LoadingDialogAction(activity)
                        )
                    )
                }
            )
            dialog.show(activity.supportFragmentManager, activity.hashCode().toString())
        }
    }
}
