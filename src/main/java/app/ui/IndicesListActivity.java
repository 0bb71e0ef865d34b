/*
 * Bourse screen showing IndexListFragment under "Indices". It gives the base class a loader layout
 * and the reload menu item for its progress display.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class IndicesListActivity extends BaseBourseActivity {

    /**
     * Creates the shared BrokerageState if it is still missing, so BrokerageState.instance
     * is set once this screen exists.
     */
    public IndicesListActivity() {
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
        // Fresh start only, so a recreated activity keeps its restored fragment instead of adding
        // a duplicate.
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, IndexListFragment.class.getName()), false, null);
        }

    }

    @Override
    public final String getTitleText() {
        return "Indices";
    }
}
