/*
 * Bourse screen that shows StockSearchFragment under "Palmarès". It gives the base class a loader
 * layout and the reload menu item for its progress display.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class PalmaresTabActivity extends BaseBourseActivity {

    /**
     * Creates the shared BrokerageState if no earlier screen did, so BrokerageState.instance
     * is set before this screen uses it.
     */
    public PalmaresTabActivity() {
        if (BrokerageState.instance == null) {
            BrokerageState.instance = new BrokerageState();
        }
    }


    @Override
    public final int getProgressLayoutId() {
        return R.layout.re_menu_item_loader;
    }

    @Override
    public final int getProgressMenuItemId() {
        // The menu item the loader layout is tied to.
        return R.id.action_reload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, so recreation keeps the restored one
        // instead of adding a duplicate.
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, StockSearchFragment.class.getName()), false, null);
        }

    }

    @Override
    public final String getTitleText() {
        return "Palmarès";
    }
}
