/*
 * Shows a header pairing the current alert with the last account summary, followed by one row per
 * portfolio position from session.filters. When either is missing at creation, it waits on
 * ListenerRegistry for PortfolioRequest and rebuilds from the refreshed state in onDetached.
 */
package app.ui;

import android.os.Bundle;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

public class SecondaryServiceListFragment
  extends BaseRecyclerFragment3
  implements ListenerRegistry.AttachListener
{
  private AlertFormState session = AlertFormState.getInstance();
  private ArrayList<PortfolioPosition> positions = null;
  private AccountSummary detail = null;
  
  /**
   * The header, type -1500, always comes first; buildViewHolder maps it to BrokerageHeaderView and
   * every other type to AmountSummaryView.
   */
  private void updateEmptyView()
  {
    ArrayList items = new ArrayList();
    items.add(new PagingItem(-1500, new Pair(AlertFormState.getCurrentAlert(), detail), false));
    Iterator iterator = positions.iterator();
    while (iterator.hasNext()) {
      items.add(new PagingItem(-5502, (PortfolioPosition)iterator.next(), false));
    }
    setItems(items);
  }
  
  public void onActivityCreated(Bundle bundle)
  {
    super.onActivityCreated(bundle);
    positions = session.filters;
    AccountSummary lastResult = AlertFormState.getLastResult();
    detail = lastResult;
    if ((positions != null) && (lastResult != null)) {
      updateEmptyView();
    } else {
      ListenerRegistry.addListener(PortfolioRequest.class.getName(), this);
    }
  }
  
  public final BaseItemView buildViewHolder(int viewType)
  {
    BaseItemView itemView = super.buildViewHolder(viewType);
    if (itemView != null) {
      return itemView;
    }
    if (viewType == -1500) {
      return new BrokerageHeaderView(getActivity());
    }
    return new AmountSummaryView(getActivity());
  }
  
  /**
   * Rows here lead nowhere.
   */
  public final void bindItem2(Object item, PagingViewHolder holder, PagingItem pagingItem) {}
  
  /**
   * Unregisters whether or not the listener was added.
   */
  public void onDestroy()
  {
    super.onDestroy();
    ListenerRegistry.removeListener(PortfolioRequest.class.getName(), this);
  }
  
  /**
   * Rereads both values on any notification, whatever its source.
   */
  public final void onDetached(Object source)
  {
    detail = AlertFormState.getLastResult();
    positions = session.filters;
    updateEmptyView();
  }
}
