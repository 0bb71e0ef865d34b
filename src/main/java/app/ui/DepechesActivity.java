package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class DepechesActivity extends BaseActivity2 {

    /**
     * Creates the shared ActivityLauncher2 only when no other screen has done so.
     */
    public DepechesActivity() {
        if (ActivityLauncher2.instance == null) {
            ActivityLauncher2.instance = new ActivityLauncher2();
        }
    }


    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. On recreation the restored fragment is reused, not duplicated.
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, BrokerageNewsFragment.class.getName()), false, null);
        }

    }

    @Override
    public final String getTitleText() {
        return "Dépêches";
    }
}
