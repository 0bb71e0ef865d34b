/*
 * Single-fragment screen titled "Détails". On first creation it shows InsuranceRefundChartFragment
 * and locks the orientation to portrait.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class DetailsActivity extends PreferencesCheckActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when super.onCreate has left the activity finishing. Also skipped on recreation,
        // where the fragment manager restores the existing fragment instead of adding a second
        // one.
        if (!isFinishing() && savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, InsuranceRefundChartFragment.class.getName());
            showFragment(f, false, null);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
    }

    @Override
    public final String getTitleText() {
        return "Détails";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

}
