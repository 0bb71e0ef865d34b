/*
 * Lists the stocks of either a chosen security or a ranking compared against a value picked in a
 * spinner, and pages through the results. All selection state lives in the shared BrokerageState:
 * listener holds a security, current a ranking, next the comparison value, queue the values on
 * offer and resolver the accumulated paging result. loadSelection picks the kind of request from
 * that state. onResultsLoaded fills the spinner once, merges each page into resolver and redraws
 * the whole list. Choosing a different spinner value resets resolver and reloads page 1.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

/**
 * Fragment displaying the stocks of a ranking (can be navigated using pagination).
 *
 */
public class StockSearchFragment extends BaseRecyclerFragment3
                                 implements PalmaresListener, Preparable {

    private final BrokerageState store;

    /**
     * Set by a spinner change so that the next prepare call skips one page load. prepare resets it
     * every time it runs.
     */
    private boolean skipReload = false;

    /**
     * Null until the first result arrives in security mode. After that it holds paging.label, and
     * later requests send it with store.next in place of the ISIN and place.
     */
    private String selectedCode = null;

    public StockSearchFragment() {
        if (BrokerageState.instance == null) {
            BrokerageState.instance = new BrokerageState();
        }

        store = BrokerageState.instance;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_reload) {
            clearItems();
            loadSelection(1);
            super.onRetry();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (delegate.getRequest() != null && delegate.getRequest().running) super.onRetry();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAdapter().pagingListener = this;

        clearItems();

        // Drops the paging and comparison value left by an earlier visit, so loadSelection starts
        // again from page 1 with the queue's first value.
        store.resolver = null;
        store.next = null;

        loadSelection(1);
    }

    @Override
    public void onResume() {
        super.onResume();

        CharSequence template = MainApplication.instance.getText(2131821415);
        // The template's name placeholder is filled with the current title to form the tracked
        // screen name.
        String permutedName = new StringFormatter(template).put("name", getTitle2()).build().toString();

        String subtitle = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131821561);
        String search = ((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131821525);

        AnalyticsTracker3.trackScreenView(permutedName, subtitle, (search));
    }

    @Override
    public final void onRetry() {
        clearItems();
        loadSelection(1);
        super.onRetry();
    }

    @Override
    public final String getTitle2() {
        // The ranking's label takes precedence over the security's name. When neither is set, a
        // fixed string is used.
        if (store.current != null) {
            return store.current.libelle;
        }
        else if (store.listener != null) {
            return store.listener.name;
        }
        else {
            return getString(2131821843);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.re_molecule_brokerage_spinner;
    }

    @Override
    public final int getMenuResource() {
        return 2131623938;
    }

    @Override
    public final BaseItemView buildViewHolder(int type) {
        BaseItemView holder = super.buildViewHolder(type);

        if (holder != null) {
            return holder;
        }

        return new ValueView(getHostActivity());
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder cell, PagingItem pagingItem) {
        if (item instanceof StockQuote) {
            ListedSecurity n = new ListedSecurity();

            StockQuote quote = (StockQuote) item;

            n.trading_place = quote.place;
            n.isinCode = quote.code;

            AlertFormState.getInstance();
            AlertFormState.setSelectedItem(n);

            Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void prepare() {
        if (!skipReload) {
            // Example: with resolver.maximum 2, minimum 5 and no request running, page 3 is
            // requested.
            if (isReady() && !delegate.getRequest().running) {
                loadSelection(store.resolver.maximum + 1);
            }
        }

        skipReload = false;
    }

    @Override
    public final boolean isReady() {
        return store.resolver != null && store.resolver.maximum < store.resolver.minimum;
    }

    private void loadSelection(int page) {
        // Default to the first value of the list when none is selected yet.
        if (store.next == null && store.queue != null) {
            store.next = store.queue.get(0);
        }

        // A security in listener takes precedence over a ranking. When neither applies, for
        // instance a ranking with no value, no request is made.
        if (store.listener != null) {
            showOrderDialog(store.listener, page);
        }
        else if (store.current != null && store.next != null) {
            showCompareDialog(page);
        }
    }

    private void showCompareDialog(int page) {
        Resources res;

        if (getActivity() != null) res = getActivity().getResources();
        else res = MainApplication.instance.getResources();

        // Compare mode sends the valeur of the ranking and of the selected value as strings, with
        // the flag false.
        PalmaresRequest req = new PalmaresRequest(res.getString(2131822487),
                page, String.valueOf(store.current.valeur), String.valueOf(store.next.valeur), false, this);

        if (page == 1) registerWithId(req, 2);
        else registerWithId(req, 32);
    }

    private void showOrderDialog(ListedSecurity req, int page) {
        PalmaresRequest req0;

        // In security mode, the first request uses the ISIN and the trading place with the flag
        // true. Once selectedCode is known, it sends that code and store.next.valeur with the flag
        // false. Every page is registered under id 18.
        if (selectedCode == null) {
            Resources res;

            if (getActivity() != null) res = getActivity().getResources();
            else res = MainApplication.instance.getResources();

            req0 = new PalmaresRequest(res.getString(2131822487),
                    page, req.isinCode, req.trading_place, true, this);
        }
        else {
            String p = (getActivity() != null) ? getActivity().getResources().getString(2131822487) : MainApplication.instance.getResources().getString(2131822487);
            String n = selectedCode;
            String v = store.next.valeur;

            req0 = new PalmaresRequest(p, page, n, String.valueOf(v), false, this);
        }

        registerWithId(req0, 18);
    }

    @Override
    public final void onResultsLoaded(ArrayList<RankingEntry> results,
                                ArrayList<RankingEntry> ValueList,
                                FieldSpec paging) {

        if (!isAdded()) return;

        // Dismiss the pending progress dialog
        BaseActivity activity = getHostActivity();
        if (activity.getProgressMenuItemId() != -1) {
            int dialogId = activity.getProgressMenuItemId();
            if (activity.optionsMenu != null) {
                activity.runOnUiThread(new ActionViewRunnable(activity, dialogId, false));
            }
        }

        // The spinner is built only once, from the first value list, and store.next is set to its
        // first entry. If the view does not exist yet, spinner stays null and the next result
        // tries again.
        if (spinner == null) {
            ArrayList<KeyValuePair> cL = new ArrayList<>();

            for (RankingEntry entry : ValueList){
                cL.add(new KeyValuePair(entry.libelle, entry));
            }

            if (cL.size() > 0)
                store.next = (RankingEntry) cL.get(0).value;

            GenericListAdapter adapter = new GenericListAdapter<>(cL);

            if ((getView()) != null) {
                getView().findViewById(R.id.spinner_holder).setVisibility(View.VISIBLE);

                // noinspection ConstantConditions
                spinner = (Spinner) getView().findViewById(R.id.lisa_form_item_input);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new SpinnerSelectionListener());
            }
        }

        // selectedCode is captured only in security mode.
        if (store.listener != null && paging != null) {
            selectedCode = paging.label;
        }

        if (paging != null && paging.rules != null && !paging.rules.isEmpty()) {

            // A missing resolver, or one with no rules, takes this paging object as is. Otherwise
            // the page is merged in with copyFrom, and the list is redrawn from all of
            // resolver.rules.
            if (store.resolver == null || store.resolver.rules.isEmpty()) {
                store.resolver = paging;
            }
            else {
                store.resolver.copyFrom(paging);
            }

            ArrayList<PagingItem> items = new ArrayList<>();

            for (StockQuote quote : store.resolver.rules) {
                items.add(new PagingItem(-5501, quote, true));
            }

            setItems(items);
        } else {
            // Missing paging or empty rules show the error state.
            showError2( (String)null);
        }
    }

    @Override
    public final void onError(WebServiceException ex, WebServiceRequest sourceRequest) {
        if (sourceRequest instanceof PalmaresRequest && getHostActivity() != null) {
            showError(getHostActivity().getErrorMessage(ex));
        }

        super.onError(ex, sourceRequest);
    }

    private Spinner spinner;

    public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
        private StockSearchFragment outer;

        public SpinnerSelectionListener() {
            outer = StockSearchFragment.this;
        }

        @Override
        public final void onItemSelected(AdapterView<?> adapterView,
                                   View view,
                                   final int position,
                                   long id) {


            final KeyValuePair selected = (KeyValuePair) adapterView.getItemAtPosition(position);
            // Comparing valeur means that selecting the current value again causes no reload. One
            // case is the spinner's first report of position 0, right after store.next was set to
            // that same first entry.
            boolean same = outer.store.next.valeur.equals(((RankingEntry) selected.value).valeur);

            if (!same) {
                outer.store.next = (RankingEntry) selected.value;

                outer.clearItems();
                // resolver is cleared so the next result starts a new list. skipReload keeps
                // prepare from asking for a further page of the old list.
                outer.store.resolver = null;
                outer.skipReload = true;

                outer.loadSelection(1);
            }
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parentView) {
        }
    }
}
