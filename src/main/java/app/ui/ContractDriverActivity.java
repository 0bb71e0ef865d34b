package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cic_prod.bad.R;

/**
 * The accident-report (E_ACCIDENT_REPORT deep link) screen of an insurance contract, opened by
 * DeepLinkIntentFactory with the contract whose number the link gave (refext): it shows
 * ContractFragment, the contract's drivers.
 */
public class ContractDriverActivity extends PreferencesCheckActivity {
    public static final String EXTRA_CONTRACT = "ContractDriverActivity.EXTRA_CONTRACT";

    public static Intent createIntent(Context context, Contract contract) {
        return new Intent(context, ContractDriverActivity.class).putExtra(EXTRA_CONTRACT, contract);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isFinishing() && savedInstanceState == null) {
            showFragment(ContractFragment.newInstance((Contract) getIntent().getSerializableExtra(EXTRA_CONTRACT)), false, null);
        }
    }

    @Override
    public final String getTitleText() {
        return "";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_single_fragment;
    }
}
