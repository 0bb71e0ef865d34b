/*
 * Lazily built list holding one ActionItemBinder, run by FormRuleRunner.applyRules.
 */
package app.ui

/**
 * Rules applied by [FormRuleRunner]
 */

object DefaultRules {

    val rules: ArrayList<ActionItemBinder> by lazy {
        arrayListOf<ActionItemBinder>(
                ActionItemBinder()
        )
    }
}
