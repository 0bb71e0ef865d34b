/*
 * Single-fragment screen titled Intégral'Optic. It adds LensRightsFormFragment on first creation
 * unless super.onCreate has left the activity finishing; on recreation the fragment manager
 * restores it.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class IntegralOpticActivity extends PreferencesCheckActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isFinishing() && savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, LensRightsFormFragment.class.getName());
            showFragment(f, false, null);

        }
    }

    @Override
    public final String getTitleText() {
        return "Intégral'Optic";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }
}
