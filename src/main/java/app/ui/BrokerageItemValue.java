package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Brokerage row showing a label and its value, with an optional icon; the last argument says
 * whether the row keeps its divider.
 */
public final class BrokerageItemValue extends BaseRow {

    private final boolean divider;

    public BrokerageItemValue(CharSequence title, CharSequence value, Drawable icon, boolean divider) {
        super(title, value, icon);
        this.layoutRes = com.cic_prod.bad.R.layout.re_molecule_brokerage_item_value;
        this.divider = divider;
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        View view = itemView.findViewById(com.cic_prod.bad.R.id.lisa_divider);
        if (view != null) {
            view.setVisibility(divider ? View.VISIBLE : View.GONE);
        }
    }
}
