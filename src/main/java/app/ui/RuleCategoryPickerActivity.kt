/*
 * Hosts a RuleFragment under a fixed title and supplies the intents and result helpers around it.
 * createIntent and startPicker pack the screen, mode, rule, category and expression into bundles
 * under string keys, and startPicker launches for a result with a private request code. The picked
 * category goes back through returnCategory and is read with getCategory. isPickerRequest lets the
 * caller match the result to that request.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

class RuleCategoryPickerActivity : BaseActivity3(RuleFragment::class.java, { context -> "Créer une règle" }) {

    companion object CategoryPickerLauncher {

        /**
         * Used by startPicker and checked by isPickerRequest.
         */
        private const val REQUEST_CODE_PICK_CATEGORY = 8888

        fun createIntent(context: Context, rule: CategoryRule? = null, screen: RuleFragment.RuleScreen, mode: RuleFragment.RuleMode? = null): Intent {
            var args = Bundle()
            // A null rule or mode is stored as a null entry.
            args.putSerializable("EXTRA_PFM_RULE", rule)
            args.putSerializable("EXTRA_PFM_RULE_SCREEN", screen)
            args.putSerializable("EXTRA_PFM_RULE_MODE", mode)

            return SingleFragmentActivity.createIntentDefaults(context, RuleCategoryPickerActivity::class.java, bundle = args)
        }

        fun startPicker(fragment: Fragment?, expression: String, category: TransactionCategory) {
            // Does nothing when the fragment or its activity is null.
            val context = fragment?.activity ?: return

            var args = Bundle()
            // The picker flag goes in the first bundle and the rule screen data in the second
            // bundle passed to buildIntent.
            args.putBoolean("EXTRA_FROM_CATEGORY_PICKER", true)

            var detailsArgs = Bundle().apply {
                // Always opens the edition screen in create mode, prefilled with the given
                // category and expression.
                putSerializable("EXTRA_PFM_RULE_SCREEN", RuleFragment.RuleScreen.EDITION)
                putSerializable("EXTRA_PFM_RULE_MODE", RuleFragment.RuleMode.CREATE)
                putSerializable("EXTRA_PFM_CATEGORY", category)
                putString("EXTRA_EXPRESSION", expression)
            }

            val intent = SingleFragmentActivity.buildIntent(context, RuleCategoryPickerActivity::class.java, null, args, detailsArgs)

            fragment.startActivityForResult(intent, REQUEST_CODE_PICK_CATEGORY)
        }

        fun returnCategory(activity: Activity?, category: TransactionCategory?) {
            val intentData = Intent().apply {
                putExtra("EXTRA_PFM_CATEGORY", category as Serializable?)
            }
            // Only sets the result; the caller finishes the activity, as ResultHandler does.
            activity?.setResult(Activity.RESULT_OK, intentData)
        }

        fun getCategory(data: Intent?): TransactionCategory {
            // The cast is to a non-null type, so a null intent or a missing extra throws instead
            // of returning null.
            return data?.getSerializableExtra("EXTRA_PFM_CATEGORY") as TransactionCategory
        }

        fun isPickerRequest(requestCode: Int): Boolean {
            return requestCode == REQUEST_CODE_PICK_CATEGORY
        }
    }
}
