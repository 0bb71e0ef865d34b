package app.ui;

import android.content.Context;
import android.widget.TextView;

import com.cic_prod.bad.R;

/**
 * One order of the brokerage order list (BaseAccountListFragment rows of type -5502): the
 * security's name, the order's direction, its quantity and its status.
 */
public final class BrokerageOrderCard extends BaseItemView {

    public BrokerageOrderCard(Context context) {
        super(context, R.layout.re_molecule_brokerage_header);
    }

    @Override
    public final void bindItem(Object item, PagingItem listItem) {
        if (!(item instanceof TradeOrder)) {
            return;
        }
        TradeOrder order = (TradeOrder) item;
        ((TextView) findViewById(R.id.title_TV)).setText(order.name != null ? order.name : order.label);
        ((TextView) findViewById(R.id.subtitle_TV)).setText(order.direction);
        ((TextView) findViewById(R.id.value1_TV)).setText(order.quantity != null ? order.quantity.toString() : null);
        ((TextView) findViewById(R.id.value2_TV)).setText(order.status);
    }
}
