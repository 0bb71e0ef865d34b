/*
 * Lazily built, ordered list of InputHandler instances; ViewRuleRunner.applyHandlers offers each
 * view, output and item to all of them in this order.
 */
package app.ui

object ViewHandlerRegistry {

    val handlers: ArrayList<InputHandler> by lazy {
        arrayListOf<InputHandler>(
                ProductCardBinder(),
                PaidCallCostBinder(),
                ComparisonItemBinder(),
                ProgressItemBinder(),
                TemplateIconTintRule(),
                ConfirmationItemBinder(),
                BarcodeItemBinder(),
                RiskScaleItemBinder(),
                TableRowBinder()
        )
    }

}
