package app.ui;

import android.os.Bundle;

import com.cic_prod.bad.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The order book of the selected securities account: one tab per order list the service filters
 * by status code (EcFragment "EC", TradingSessionScreen "TS"), each paged by BaseAccountListFragment.
 */
public class TabbedOrdersActivity extends BaseBourseActivity {

    @Override
    public final int getViewPagerId() {
        return R.id.viewpager;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_tabs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = BaseAccountListFragment.createArguments(AlertFormState.getCurrentAlert());
        addPage("En cours", EcFragment.class, args);
        addPage("Tous", TradingSessionScreen.class, args);
        // Fixed tabs for two pages, as ValuationTabsActivity does for three or fewer.
        ((TabLayout) findViewById(R.id.tablayout)).setTabMode(TabLayout.MODE_FIXED);
    }
}
