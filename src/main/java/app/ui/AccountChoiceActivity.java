package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;

/**
 * Brokerage account choice; the chosen account opens the portfolio (valuation) of the chosen account (AccountListFragment reads
 * selectedIndex 0).
 */
public class AccountChoiceActivity extends BaseBourseActivity {

    private AlertFormState session = AlertFormState.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session.selectedIndex = 0;
        if (savedInstanceState == null) {
            showFragment(Fragment.instantiate(this, AccountListFragment.class.getName()), false, null);
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.title_activity_accounts_list);
    }
}
