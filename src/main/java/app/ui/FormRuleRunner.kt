/*
 * Runs every rule in DefaultRules and returns true if any returned true; the non-short-circuiting
 * or means no rule is skipped.
 */
package app.ui

import android.view.View

class FormRuleRunner {

    companion object {
        fun applyRules(item: ContentItem, view: View, output: PositionedAction): Boolean {
            var hasInputs = false
            DefaultRules.rules.forEach {
                hasInputs = hasInputs or it.apply(item, view, output)
            }
            return hasInputs
        }
    }
}
