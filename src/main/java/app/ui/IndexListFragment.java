/*
 * Lists market indices. Each time after clearing the current items, an IndexListRequest is
 * registered under id 2, on creation, on retry and from the reload menu item. onIndicesLoaded
 * turns the returned quotes into paging items. Tapping an index stores it as a ListedSecurity
 * flagged as an index in BrokerageState.instance.listener, then opens QuoteDetailActivity with the
 * isIndice extra.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.cic_prod.bad.R;

import java.util.ArrayList;

/**
 * Fragment displaying the list of indices.
 *
 */
@ScreenInfo(titleRes = 2131821406, subtitleRes = 2131821559)
public class IndexListFragment extends BaseRecyclerFragment3
                            implements IndicesListener {

    /**
     * Every row uses this one item kind, and buildViewHolder falls back to a ValueView whenever
     * the base class builds no holder for it.
     */
    private int itemKind = -5501;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_reload) {
            clearItems();
            // Same clear, register and super.onRetry sequence as onRetry. Resources fall back to
            // the application's when the fragment has no activity.
            registerWithId(new IndexListRequest(((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822489), this), 2);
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
        clearItems();
        // The first load starts in onCreate, before any view exists.
        registerWithId(new IndexListRequest(((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822489), this), 2);
        super.onRetry();
    }

    @Override
    public final void onRetry() {
        clearItems();
        registerWithId(new IndexListRequest(((getActivity() != null) ? getActivity().getResources() : MainApplication.instance.getResources()).getString(2131822489), this), 2);
        super.onRetry();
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
        if (item instanceof IndexQuote) {
            IndexQuote stock = (IndexQuote) item;

            ListedSecurity n = new ListedSecurity();
            n.isinCode = stock.codeIndice;
            n.trading_place = stock.codePlace;
            n.flag_is_indice = true;

            if (BrokerageState.instance == null) {
                BrokerageState.instance = new BrokerageState();
            }

            // StockSearchFragment checks this listener before anything else, both for its title
            // and to build its request, so this decides what that screen loads.
            BrokerageState.instance.listener = n;

            Intent intent = new Intent(getActivity(), QuoteDetailActivity.class);
            intent.putExtra("isIndice", true);
            startActivity(intent);
        }
    }

    @Override
    public final void onIndicesLoaded(ArrayList<IndexQuote> items) {
        // Results that arrive after the fragment is detached are dropped, since getHostActivity is
        // used below.
        if (!isAdded()) return;

        // Dismiss the pending progress dialog
        BaseActivity activity = getHostActivity();
        // The progress action view is switched off only when the activity has a progress item id
        // and an options menu.
        if (activity.getProgressMenuItemId() != -1) {
            int dialogId = activity.getProgressMenuItemId();
            if (activity.optionsMenu != null) {
                activity.runOnUiThread(new ActionViewRunnable(activity, dialogId, false));
            }
        }

        // A null list shows the error state, while an empty list just sets no items.
        if (items != null) {
            ArrayList<PagingItem> mappedItems = new ArrayList<>();

            for (IndexQuote stock : items) {
                mappedItems.add(new PagingItem(itemKind, stock, true));
            }

            setItems(mappedItems);
        } else {
            showError2( (String)null);
        }
    }
}
