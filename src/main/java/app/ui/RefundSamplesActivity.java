/*
 * Refund samples screen. It adds InsuranceContractFragment once, on first creation unless the
 * activity is finishing, and locks portrait orientation. getThemeResId always returns one fixed
 * resource id.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class RefundSamplesActivity extends PreferencesCheckActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isFinishing() && savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, InsuranceContractFragment.class.getName()), false, null);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final String getTitleText() {
        return "Exemples de remboursements";
    }

    @Override
    public final int getThemeResId() {
        return 2131623940;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

}
