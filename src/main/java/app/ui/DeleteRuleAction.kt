/*
 * When the fragment holds a rule, asks for confirmation in a dialog whose callback sends the
 * delete request for that rule through StreamCache, with the fragment's stream listener receiving
 * the result. Cancel dismisses the dialog and other dialog events are ignored.
 */
package app.ui

import com.cic_prod.bad.R

class DeleteRuleAction(private val fragment: RuleFragment) : Function0<Unit> {

    class DeleteRuleCallback(private val rule: CategoryRule, private val parent: DeleteRuleAction) : DialogActionListener {

        override fun onConfirm(dialog: BaseDialog?) {
            // A rule without an id is sent as an empty string.
            rule.let { rule ->
                StreamCache.subscribeWithDefaults(PfmRepository().deleteRule(rule.id ?: ""), parent.fragment.streamListener)
            }
        }

        override fun onCancel(dialog: BaseDialog?) {
            // Expects a non-null dialog; the !! throws otherwise.
            dialog!!.dismiss()
        }

        override fun onDialogEvent(dialog: BaseDialog?) {}
    }

    /**
     * {@inheritDoc}
     */
    override fun invoke() {
        fragment.rule?.let { rule ->
            Dialogs.showDialogSafely(fragment, ValidateDialog.create(fragment.getStringSafe(R.string.bad_rule_remove_text_consent), fragment.getStringSafe(R.string.bad_accounts_provider_loading_rule_summary_label), fragment.getStringSafe(R.string.bad_country_no), fragment.getStringSafe(R.string.bad_country_yes), DeleteRuleCallback(rule, this)), null)
        }
    }
}
