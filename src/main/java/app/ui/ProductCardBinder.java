/*
 * Binds the product detail card layout: for the field at the amount position it parses the value
 * with Money2.parse and shows it with the item's template, returning true; any other field returns
 * false.
 */
package app.ui;

import android.view.View;

import com.cic_prod.bad.R;

final class ProductCardBinder extends LayoutBinder {

    @Override
    protected final boolean onMatch(View view, SpidOutput field, SpidItem spidItem) {
        if (!field.isAtPosition(R.id.amount)) return false;
        AmountView amountView = view.findViewById(R.id.amount);
        amountView.setAmount(Money2.parse(field.getValue()), spidItem != null ? ((ContentItem) spidItem).getTemplate() : null);
        return true;
    }
    
    public ProductCardBinder() {
        super(R.layout.item_detail_card_product);
    }
}
