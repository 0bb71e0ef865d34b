/*
 * Screen in the BaseBourseActivity family that shows SpinnerListFragment under the "Dépêches"
 * title. It names a loader layout and the reload menu item for the base class's progress display.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class DepechesTabActivity extends BaseBourseActivity {

    /**
     * Ensures BrokerageState.instance exists before this screen runs, creating it only when no
     * other screen has done so.
     */
    public DepechesTabActivity() {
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
        // The menu item the progress view is tied to.
        return R.id.action_reload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, so a recreated activity keeps its restored
        // fragment.
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, SpinnerListFragment.class.getName()), false, null);
        }

    }

    @Override
    public final String getTitleText() {
        return "Dépêches";
    }
}
