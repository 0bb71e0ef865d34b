/*
 * Runs a search from seven criteria passed as intent extras to the host activity. Loading goes
 * ahead only when every criterion is present. State restoration reads the criteria into fields and
 * searches if items2 is still null. Resuming searches again whenever the session marks files as
 * outdated.
 */
package app.ui;

import android.os.Bundle;

public class SearchCriteriaFragment extends FileListFragment implements AccountDataListener, Preparable {
    private String iban;
    private String dateMin;
    private String dateMax;
    private String amountMin;
    private String amountMax;
    private String sort;
    private String natures;
    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean shouldLoadContent() {
        Bundle extras = getHostActivity().getIntent().getExtras();
        // Both the superclass check and all seven keys are required, so a missing extras bundle or
        // any one missing key stops loading.
        return super.shouldLoadContent() && extras != null
                && extras.containsKey("extra_iban")
                && extras.containsKey("extra_date_min")
                && extras.containsKey("extra_date_max")
                && extras.containsKey("extra_amount_min")
                && extras.containsKey("extra_amount_max")
                && extras.containsKey("extra_sort")
                && extras.containsKey("extra_natures");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // The criteria are read from the intent rather than from savedInstanceState, and without a
        // null check, so extras must be present here.
        Bundle extras = getHostActivity().getIntent().getExtras();
        iban = extras.getString("extra_iban");
        dateMin = extras.getString("extra_date_min");
        dateMax = extras.getString("extra_date_max");
        amountMin = extras.getString("extra_amount_min");
        amountMax = extras.getString("extra_amount_max");
        sort = extras.getString("extra_sort");
        natures = extras.getString("extra_natures");
        // A restore that already holds items skips the search.
        if(items2 == null) search();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (session.filesOutdated) {
            // The flag is cleared before searching, so one outdated mark triggers one refresh, and
            // old items are dropped first.
            session.filesOutdated = false;
            clearItems();
            hasRepo = false;
            search();
        }
    }

    private void search() {
        // The first argument is always an empty string, followed by the stored criteria in fixed
        // order.
        search("", iban, dateMin, dateMax, amountMin, amountMax, sort, natures);
    }
}
