/*
 * Contract screen that adds InsuranceContractLoaderFragment once, on first creation. It returns
 * null as its title text.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

public class InsuranceHealthContractActivity extends BaseActivity2 {

    /**
     * Builds the launch intent carrying a contract number and a follow-up intent. Both are stored
     * under keys prefixed with InsuranceHealthContractLoadingActivity, so readers must use exactly
     * these strings. The follow-up intent is stored as a Parcelable extra.
     */
    public static Intent newIntent(Context context, String contractNumber, Intent nextIntent) {
        final Intent i = new Intent(context, InsuranceHealthContractActivity.class);
        i.putExtra("InsuranceHealthContractLoadingActivity.CONTRACT_NUMBER", contractNumber);
        i.putExtra("InsuranceHealthContractLoadingActivity.NEXT_INTENT", nextIntent);
        return i;
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState == null) {
            Fragment f = Fragment.instantiate(this, InsuranceContractLoaderFragment.class.getName());
            showFragment(f, false, null);
        }
    }
}
