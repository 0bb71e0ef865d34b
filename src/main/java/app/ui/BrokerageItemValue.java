package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Brokerage row showing a label and its value, with an optional icon; the last argument says
 * whether the row keeps its divider.
 */
public final class BrokerageItemValue extends BaseRow {

    private final boolean divider;
    /** Colour resource of the value text (a variation's sign colour); 0 keeps the layout's. */
    private int valueColorRes;

    public BrokerageItemValue(CharSequence title, CharSequence value, Drawable icon, boolean divider) {
        super(title, value, icon);
        this.layoutRes = com.cic_prod.bad.R.layout.re_molecule_brokerage_item_value;
        this.divider = divider;
    }

    public BrokerageItemValue(CharSequence title, CharSequence value, int valueColorRes, boolean divider) {
        this(title, value, (Drawable) null, divider);
        this.valueColorRes = valueColorRes;
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        View view = itemView.findViewById(com.cic_prod.bad.R.id.lisa_divider);
        if (view != null) {
            view.setVisibility(divider ? View.VISIBLE : View.GONE);
        }
        TextView valueView = (TextView) itemView.findViewById(getValueId());
        if (valueColorRes != 0 && valueView != null) {
            valueView.setTextColor(ContextCompat.getColor(itemView.getContext(), valueColorRes));
        }
    }
}
