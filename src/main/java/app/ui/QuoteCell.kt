/*
 * Cell for a ListedSecurity quote. It keeps ValueView's title rules by calling super, then
 * overwrites the description with the last quote and the value with the daily variation.
 */
package app.ui

import android.content.Context

class QuoteCell(context: Context) : ValueView(context) {

    final override fun bindItem(item: Any, listItem: PagingItem) {
        super.bindItem(item, listItem)

        if (item is ListedSecurity) {
            val order = item as ListedSecurity

            // A non-null last_quote_nd is shown as the raw server text; otherwise last_quote is
            // formatted with its currency symbol.
            if (order.last_quote_nd == null) {
                // Display formatted amount
                Money2(order.last_quote, order.last_quote_currency).let { amount ->
                    setDescription(CurrencyFormatter.appendCurrencySymbol(amount.format(AmountFormatter())))
                }
            } else {
                // Add only raw description from server side
                setDescription(order.last_quote_nd)
            }


            // Display value variation over day if not null
            order.day_before_variation?.let { variation ->
                setValueColor(variation.isPositive(), variation.isEqualToZero())

                // The color call above uses the filled default (white text on a shape background);
                // a null day_before_variation leaves both value and color as super set them.
                setValueText(variation.toString())
            }
        }
    }
}
