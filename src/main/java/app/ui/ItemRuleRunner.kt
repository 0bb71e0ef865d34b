/*
 * Runs every rule in ListItemTypes.items, in order, over each view item and sub-item.
 */
package app.ui

class ItemRuleRunner {
    companion object {
        fun runItemRules(view: SpidView) {
            view.getAllSpidItemsWithSubItems().forEach { item ->
                ListItemTypes.items.forEach { rule ->
                    rule.apply(item)
                }
            }
        }
    }
}
