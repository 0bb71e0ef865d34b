/*
 * Single-fragment screen that shows a BrowserFragment with an empty title.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class FragmentContainerActivity extends BaseActivity2 {

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation adds a browser fragment; recreation keeps the restored one.
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, BrowserFragment.class.getName()), false, null);
        }
    }

    @Override
    public final String getTitleText() {
        // Returns an empty string rather than null.
        return new String();
    }
}
