/*
 * Refund examples screen. On first creation, unless the activity is finishing, it adds
 * RefundFormFragment, sets its userMode to CLIENT, shows the binding's client section when the
 * binding already exists, and locks portrait orientation.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class RefundExamplesActivity extends PreferencesCheckActivity {

    public RefundExamplesActivity() {
        // Calls SessionHolder.getInstance() only for its effect; the returned instance is
        // discarded.
        SessionHolder.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isFinishing() && savedInstanceState == null) {

            // The cast requires showFragment to return the RefundFormFragment it was given.
            // binding is null-checked, and when it is null the section's visibility is not touched
            // here.
            RefundFormFragment fragment = (RefundFormFragment) showFragment(Fragment.instantiate(this, RefundFormFragment.class.getName()), false, null);
            RefundFormFragment.Mode mode = fragment.userMode = RefundFormFragment.Mode.CLIENT;
            RefundFormBinding binding = fragment.binding;
            // the client section is only shown in client mode
            if (binding != null) {
                if (mode == RefundFormFragment.Mode.CLIENT) {
                    binding.clientSection.setVisibility(View.VISIBLE);
                } else {
                    binding.clientSection.setVisibility(View.GONE);
                }
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final String getTitleText() {
        return "Exemples de remboursements";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

}
