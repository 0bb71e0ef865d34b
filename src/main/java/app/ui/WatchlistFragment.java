/*
 * Lists the cached securities under a header that pairs the current alert with the last result. If
 * the cache is filled and a last result exists, the rows are built on creation. Otherwise the
 * fragment waits for the PortfolioRequest listener callback.
 */
package app.ui;

import android.os.Bundle;

import androidx.core.util.Pair;

import java.util.ArrayList;

public class WatchlistFragment extends BaseRecyclerFragment3 implements ListenerRegistry.AttachListener {

  public WatchlistFragment() {
    AlertFormState.getInstance();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (AlertFormState.getAlertsCache() != null && !AlertFormState.getAlertsCache().isEmpty() && AlertFormState.getLastResult() != null) {
      updateEmptyView();
    } else {
      ListenerRegistry.addListener(PortfolioRequest.class.getName(), this);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ListenerRegistry.removeListener(PortfolioRequest.class.getName(), this);
  }

  @Override
  public final void onDetached(final Object initiator) {
    updateEmptyView();
  }

  /**
   * Rebuilds the whole list on each call, so repeated callbacks do not duplicate rows. Requires a
   * non-null alerts cache.
   */
  private void updateEmptyView() {
    final ArrayList<PagingItem> rows = new ArrayList<>();
    rows.add(new PagingItem(-5501, new Pair<>(AlertFormState.getCurrentAlert(), AlertFormState.getLastResult()), false));
    for (final ListedSecurity alert : AlertFormState.getAlertsCache()) {
      rows.add(new PagingItem(-5502, alert, true));
    }

    setItems(rows);
  }

  @Override
  public final BaseItemView buildViewHolder(final int view) {
    BaseItemView baseItemView = super.buildViewHolder(view);
    if (baseItemView != null) {
      return baseItemView;
    } else if (view == -5501) {
      return new BrokerageHeaderView(getActivity());
    } else {
      return new QuoteCell(getActivity());
    }
  }

  @Override
  public final void bindItem2(Object item, PagingViewHolder view, PagingItem row) {}

}
