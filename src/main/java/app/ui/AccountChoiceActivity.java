package app.ui;

import android.content.Intent;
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
            // With one cached account the list closes this host at once: its next screen opens first.
            if (AlertFormState.getAlertList() != null && AlertFormState.getAlertList().size() == 1) {
                AlertFormState.setCurrentAlert((PhoneRecord) AlertFormState.getAlertList().get(0));
                startActivity(new Intent(this, ValuationTabsActivity.class));
            }
            showFragment(Fragment.instantiate(this, AccountListFragment.class.getName()), false, null);
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.title_activity_accounts_list);
    }
}
