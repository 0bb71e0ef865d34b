package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows one brokerage order of an account (PlacedOrderDetailFragment), opened from the order list of
 * BaseAccountListFragment; the order and its account travel as intent extras.
 */
public class OrderDetailActivity extends BaseBourseActivity {

    public static Intent createIntent(Context context, TradeOrder order, PhoneRecord account) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDER", order);
        intent.putExtra("ACCOUNT", account);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(PlacedOrderDetailFragment.newInstance(this, (TradeOrder) getIntent().getSerializableExtra("ORDER"),
                    (PhoneRecord) getIntent().getSerializableExtra("ACCOUNT")), false, null);
        }
    }
}
