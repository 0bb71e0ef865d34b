/*
 * Recomputes whether the fragment's confirm menu item is enabled. On the confirmation screen it
 * always is; elsewhere it needs a category and an expression that is null or non-empty; without a
 * confirm item nothing happens.
 */
package app.ui

class ConfirmStateUpdater(private val fragment: RuleFragment) : Function0<Unit> {

    /**
     * {@inheritDoc}
     */
    override fun invoke() {
        fragment.confirmItem?.let {item ->
            val enabled = when (fragment.screen) {
                RuleFragment.RuleScreen.CONFIRMATION -> true
                else -> fragment.category != null && fragment.expression?.isNotEmpty() != false
            }
            item.isEnabled = enabled
        }
    }
}
