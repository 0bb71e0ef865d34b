/*
 * Opens the current rule in a new RuleFragment on the edition screen in edit mode, on the back
 * stack; does nothing without a rule or an AppCompatActivity host.
 */
package app.ui

import androidx.appcompat.app.AppCompatActivity

class EditRuleAction(private val fragment: RuleFragment) : Function0<Unit> {

    /**
     * {@inheritDoc}
     */
    override fun invoke() {
        fragment.rule?.let { rule ->
            (fragment.activity as? AppCompatActivity)?.showFragment(RuleFragment.createFragment(RuleFragment.RuleScreen.EDITION, RuleFragment.RuleMode.EDIT, rule), addToBackStack = true)
        }
    }
}
