/*
 * Single-fragment screen with an empty title that opens FilterFormFragment on a first start. Its
 * constructor creates the shared FragmentUtils instance when none exists yet, before any fragment
 * runs.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentHostActivity extends BaseSingleFragmentActivity {

    public FragmentHostActivity() {
        if (FragmentUtils.instance == null)
            FragmentUtils.instance = new FragmentUtils();
    }

    @Override
    public final String getTitleText() {
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // display filter fragment by default
        if (savedInstanceState == null)
            showFragment(Fragment.instantiate(FragmentHostActivity.this,
                    FilterFormFragment.class.getName()), true, null);
    }
}
