/*
 * Predicate that is true only for PasswordRuleCell instances, including subclasses, and false for
 * null.
 */
package app.ui

object PasswordRuleCellMatcher : Function1<Any?, Boolean> {
    override fun invoke(cell: Any?): Boolean {
        return cell is PasswordRuleCell
    }

}
