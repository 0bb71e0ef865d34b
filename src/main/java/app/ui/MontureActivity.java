/*
 * Single-fragment screen showing AvatarGridFragment under "Montures", built on
 * PreferencesCheckActivity.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class MontureActivity extends PreferencesCheckActivity {


    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the parent onCreate already began finishing the activity, no fragment is added.
        // Recreation also keeps the restored fragment.
        if (!isFinishing() && savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, AvatarGridFragment.class.getName()), false, null);
        }

    }

    @Override
    public final String getTitleText() {
        return "Montures";
    }
}
