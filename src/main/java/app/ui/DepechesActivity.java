/*
 * Single-fragment screen that shows BrokerageNewsFragment under the "Dépêches" title.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class DepechesActivity extends BaseActivity2 {

    /**
     * Creates the shared BrokerageState only when no other screen has done so.
     */
    public DepechesActivity() {
        if (BrokerageState.instance == null) {
            BrokerageState.instance = new BrokerageState();
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, BrokerageNewsFragment.class.getName()), false, null);
        }

    }

    @Override
    public final String getTitleText() {
        return "Dépêches";
    }
}
