/*
 * Lists ranking entries fetched page by page with PalmaresRequest, and opens a tapped entry in
 * StockSearchFragment. onRetry runs on creation and from the reload item. It clears the items,
 * resets the paging spec, clears store.listener and asks for page 1. prepare asks for the
 * following page while isReady holds. Results leave the value list in store.queue for
 * StockSearchFragment, and a tapped entry becomes store.current.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cic_prod.bad.R;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

/**
 * Fragment displaying the list of ranking entries (can be navigated using pagination).
 *
 */
@ScreenInfo(titleRes = 2131821414, subtitleRes = 2131821561)
public class SearchFragment extends BaseRecyclerFragment3
                            implements PalmaresListener, Preparable {

    /**
     * maximum is reset to 1 on each retry, and prepare requests page maximum + 1.
     */
    private FieldSpec paging;
    private BrokerageState store;
    private int itemKind = -5501;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_reload) {
            onRetry();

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
        onRetry();
    }

    @Override
    public final void onRetry() {
        super.onRetry();

        clearItems();

        getAdapter().pagingListener = this;

        paging = new FieldSpec();
        paging.maximum = 1;

        if (BrokerageState.instance == null) {
            BrokerageState.instance = new BrokerageState();
        }

        store = BrokerageState.instance;
        // StockSearchFragment checks listener before current, so clearing it here makes that
        // screen load the tapped ranking rather than a security left behind by another list.
        store.listener = null;

        loadPage(1);
    }

    @Override
    public void onPause() {
        super.onPause();

        ListenerRegistry.removeListener(PalmaresRequest.class.getName(), SearchFragment.this);
    }

    @Override
    public final String getTitle2() {
        return getString(2131821843);
    }

    @Override
    public final BaseItemView buildViewHolder(int type) {
        BaseItemView holder = super.buildViewHolder(type);

        if (holder != null) {
            return holder;
        }

        return new ValueView(getActivity() != null ? getActivity() : MainApplication.instance);
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder cell, PagingItem pagingItem) {
        if (item instanceof RankingEntry) {
            // resolver is cleared so that StockSearchFragment starts its paging from scratch for
            // the new ranking.
            store.current = (RankingEntry) item;
            store.resolver = null;

            BaseActivity activity = getHostActivity();
            activity.showFragment(Fragment.instantiate(activity, StockSearchFragment.class.getName()), true, null);
        }
    }

    @Override
    public final void prepare() {
        // Requests a page only when the paging spec allows it and no request is running. For
        // example, maximum 1 and minimum 3 request page 2.
        if ((paging != null && paging.maximum < paging.minimum) && !delegate.getRequest().running) {
            loadPage(paging.maximum + 1);
        }
    }

    @Override
    public final boolean isReady() {
        return paging != null && paging.maximum < paging.minimum;
    }

    private void loadPage(int page) {
        Resources res;

        if (getActivity() != null) res = getActivity().getResources();
        else res = MainApplication.instance.getResources();

        PalmaresRequest req = new PalmaresRequest(res.getString(2131822487),
                page, null, null, false, this);

        // The first page and later pages are registered under different ids.
        if (page == 1) registerWithId(req, 2);
        else registerWithId(req, 32);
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

        if (results != null && !results.isEmpty()) {
            // The value list is saved only for a non-empty result. StockSearchFragment takes its
            // first entry as the default comparison value.
            store.queue = ValueList;

            ArrayList<PagingItem> items = new ArrayList<>();

            for (RankingEntry entry : results) {
                items.add(new PagingItem(itemKind, entry, true));
            }

            setItems(items);

        } else {
            // A null or empty result shows the error state.
            showError2((String) null);
        }
    }

    @Override
    public final void onError(WebServiceException ex, WebServiceRequest sourceRequest) {
        if (sourceRequest instanceof PalmaresRequest && getHostActivity() != null) {
            // The message is shown only for PalmaresRequest errors while there is a host activity.
            // The base handler runs in every case.
            showError(getHostActivity().getErrorMessage(ex));
        }

        super.onError(ex, sourceRequest);
    }

    @Override
    public final int getMenuResource() {
        return 2131623938;
    }
}
