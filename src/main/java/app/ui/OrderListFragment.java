/*
 * Lists the securities cached in AlertFormState under a header row that pairs the current alert
 * with the last result. When the cache is null or empty, or no result exists yet, the fragment
 * registers for the PortfolioRequest completion and builds the list in onDetached; otherwise it
 * builds at once. Tapping a security stores it as the selected item and opens QuoteDetailActivity.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import java.util.ArrayList;

public class OrderListFragment extends BaseRecyclerFragment3 implements ListenerRegistry.AttachListener {

    //#region Constructors

    public OrderListFragment() {
        // Called only so the shared state singleton is obtained; the returned instance is not
        // kept.
        AlertFormState.getInstance();
    }

    //#endregion

    //#region Methods

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AlertFormState.getAlertsCache() == null || AlertFormState.getAlertsCache().isEmpty() || AlertFormState.getLastResult() == null) {
            ListenerRegistry.addListener(PortfolioRequest.class.getName(), this);
        } else {
            buildItems();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the PortfolioRequest registration so a destroyed list is not rebuilt.
        ListenerRegistry.removeListener(PortfolioRequest.class.getName(), this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A screen view is tracked each time the page becomes visible to the user.
        if (isVisibleToUser) {
            AnalyticsTracker3.trackScreenView((getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821420),
                    (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821563),
                    (getActivity() != null ? getActivity().getResources() : AppContext.instance.getResources()).getString(2131821525));
        }
    }

    private void buildItems() {
        ArrayList<PagingItem> items = new ArrayList<>();
        final PhoneRecord currentAlert = AlertFormState.getCurrentAlert();
        // The header always comes first with view type -1500, which buildViewHolder maps to
        // BrokerageHeaderView; each cached security follows with type -5502.
        items.add(new PagingItem(-1500, new Pair<>(currentAlert, AlertFormState.getLastResult()), false));

        for (ListedSecurity request : AlertFormState.getAlertsCache()) {
            items.add(new PagingItem(-5502, request, true));
        }
        setItems(items);
    }

    @Override
    public final void bindItem2(Object obj, PagingViewHolder modelView, PagingItem item) {
        // Only security rows react to a bind here; the header object is ignored.
        if (obj instanceof ListedSecurity) {
            ListedSecurity request = (ListedSecurity) obj;
            AlertFormState.setSelectedItem(request);
            startActivity(new Intent(getActivity(), QuoteDetailActivity.class));
        }
    }

    @Override
    public final BaseItemView buildViewHolder(final int viewType) {
        final BaseItemView cell = super.buildViewHolder(viewType);
        // View types the superclass already builds take precedence; otherwise -1500 becomes the
        // header and every other type a QuoteCell.
        if (cell != null) {
            return cell;
        }

        switch (viewType) {
            case -1500: {
                return new BrokerageHeaderView(getActivity());
            }
            default: {
                return new QuoteCell(getActivity());
            }
        }
    }

    //#endregion

    @Override
    public final void onDetached(Object listener) {
        // Rebuilds on any detach notification without checking the key, since PortfolioRequest is
        // the only key this fragment registers.
        buildItems();
    }
}
