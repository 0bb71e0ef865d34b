/*
 * Chooses the first fragment from AlertFormState after setting selectedIndex to 3 and clearing
 * criteria. OrderFormFragment is shown when a current alert is set, or when exactly one alert
 * exists, which then becomes current. AccountListFragment is shown otherwise, including for a null
 * or empty list.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class RouterActivity extends BaseBourseActivity {

    private AlertFormState session = AlertFormState.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session.selectedIndex = 3;
        session.criteria = null;

        if (AlertFormState.getCurrentAlert() != null) {
            Fragment f = Fragment.instantiate(this, OrderFormFragment.class.getName());
            showFragment(f, false, null);
        } else if (AlertFormState.getAlertList() != null && !AlertFormState.getAlertList().isEmpty()) {
            if (AlertFormState.getAlertList().size() == 1) {
                // The single entry is cast to PhoneRecord and made current, so this branch ends in
                // the same state as the first one.
                AlertFormState.setCurrentAlert((PhoneRecord) AlertFormState.getAlertList().get(0));
                Fragment f = Fragment.instantiate(this, OrderFormFragment.class.getName());
                showFragment(f, false, null);
            } else {
                Fragment f = Fragment.instantiate(this, AccountListFragment.class.getName());
                showFragment(f, false, null);
            }
        } else {
            Fragment f = Fragment.instantiate(this, AccountListFragment.class.getName());
            showFragment(f, false, null);
        }
    }
}
