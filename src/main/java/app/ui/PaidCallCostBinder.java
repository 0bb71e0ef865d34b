/*
 * Binds the paid-service paid-call phone number layout by giving the whole item to the cost label
 * view; the field is ignored and the result is always false.
 */
package app.ui;

import android.view.View;

import com.cic_prod.bad.R;

final class PaidCallCostBinder extends LayoutActionHandler {

    @Override
    protected final boolean onMatch(View view, SpidOutput field, ContentItem spidItem) {
        SpidItemView costLabel = view.findViewById(R.id.cost_label);

        costLabel.setSpidItem(spidItem);

        return false;
    }

    public PaidCallCostBinder() {
        super(R.layout.item_generic_phonenumber_sva_paid_service_paid_call);
    }

}
