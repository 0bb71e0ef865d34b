/*
 * Single-fragment screen that adds ImageDisplayFragment once, on first creation and only if the
 * activity is not finishing. Its title comes from the launching intent.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class FrameActivity extends PreferencesCheckActivity {

    @Override
    public final String getTitleText() {
        // Returns the "titre" extra whenever the intent has extras at all, which is null if that
        // key is absent. Only an intent with no extras falls back to "Montures".
        final Bundle extras = getIntent().getExtras();
        if(extras != null){
            return extras.getString("titre");
        }
        return "Montures";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isFinishing() && savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, ImageDisplayFragment.class.getName());
            showFragment(f, false, null);

        }
    }
}
