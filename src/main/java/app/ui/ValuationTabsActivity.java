/*
 * Portfolio valuation screen for AlertFormState's current account. onCreate clears the cached
 * portfolio state, adds three fixed tabs plus a Caractéristiques tab when the account has a raw
 * number, and requests bourse/SecurityAccountOverview.aspx through the delegate. onSettings
 * receives the result and stores it back in AlertFormState. The reload action sends the same
 * request again.
 */
package app.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

@SideMenuEntry(title = 2131821404, color = 2131821563)
public class ValuationTabsActivity extends BaseBourseActivity implements SettingsCallback {

    private AlertFormState session = AlertFormState.getInstance();

    /**
     * Assigned only in getTitleText. onCreate and reloadData read it, so it stays null until the
     * title has been requested.
     */
    private PhoneRecord account = null;

    @Override
    public final int getThemeResId() {
        try {
            checkPreferences();

            if (SessionManager
                    .isValid()) {
                return 2131623939;
            }
        } catch (NullPreferencesException ignoredE) {
        }

        return defaultThemeResId;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_activity_layout_tabs;
    }

    /** The tabs layout's pager (as TabbedOrdersActivity). */
    @Override
    public final int getViewPagerId() {
        return R.id.viewpager;
    }

    @Override
    public final String getTitleText() {
        account = AlertFormState.getCurrentAlert();

        if (account != null) {
            SmartDateFormatter.isLegacyFormat();
        }

        return "Valorisation";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the alerts cache, filters and last result; they stay null until onSettings fills
        // them again.
        AlertFormState.setAlertsCache((ArrayList<ListedSecurity>) null);
        session.filters = null;
        AlertFormState.setLastResult((AccountSummary) null);

        addPage("Valorisation", ServiceListFragment.class, null);
        addPage("+/- value latente", OnboardingFragment.class, null);
        addPage("Cours", OrderListFragment.class, null);
        if (account != null && account.number != null && account.number.getRawValue() != null) {
            AccountDetailsFragment.Companion companion2 = AccountDetailsFragment.Companion;
            addPage("Caract\u00e9ristiques", AccountDetailsFragment.class, companion2.createArguments(this.account.number.getRawValue()));
        }
        // More than three tabs picks mode 0: four tabs, with the account number present, give 0,
        // and three give 1.
        int n = getPagerAdapter().sections.size();
        ((TabLayout) findViewById(R.id.tablayout)).setTabMode(n > 3 ? 0 : 1);
        reloadData();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reset on each resume; RouterActivity sets the same field to 3.
        session.selectedIndex = 0;
    }

    @Override
    public final void updateActionView() {
        reloadData();
    }

    /**
     * Does nothing when preferences are missing. Without an account raw number it shows an error
     * and sends no request.
     */
    private void reloadData() {

        try {
            checkPreferences();

            if (this.account != null
                    && this.account.number != null
                    && this.account.number.getRawValue() != null) {

                PortfolioRequest spvr = new PortfolioRequest(
                        "bourse/SecurityAccountOverview.aspx",
                        this.account.number.getRawValue(),
                        this
                );
                // cancel the running request before starting the new one
                WebServiceRequest previous = this.delegate.currentRequest;
                // currentRequest holds the one active overview request. Storing the new request
                // before setRequest lets the next reload cancel it.
                if (previous != null) {
                    previous.cancel();
                }
                this.delegate.currentRequest = spvr;
                this.delegate.setRequest(spvr);
                return;
            }
            showError("Erreur lors de la lecture des donn\u00e9es. Veuillez r\u00e9essayer ult\u00e9rieurement.");
        } catch (NullPreferencesException ignoredE) {
        }
    }

    @Override
    public final void onSettings(ArrayList<ListedSecurity> alerts, AccountSummary lastResult, ArrayList<PortfolioPosition> alertList) {
        // The error is shown, but the values are still stored, even when they are null or the list
        // is empty.
        if (alerts == null || alerts.isEmpty() || lastResult == null) {
            showError("Vous ne d\u00e9tenez aucun titre dans votre portefeuille.");
        }

        AlertFormState.setAlertsCache(alerts);
        session.filters = alertList;
        AlertFormState.setLastResult(lastResult);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info item opens a fixed message dialog about how prices are refreshed. Other items
        // go to the superclass.
        if (item.getItemId() == R.id.action_info) {
            this.delegate.createMessageDialog("Les cours et leurs variations (hors OPCVM) sont actualis\u00e9s et calcul\u00e9s plusieurs fois par jour.");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
