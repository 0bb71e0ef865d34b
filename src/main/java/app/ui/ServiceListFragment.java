/*
 * Shows a header with the current alert and last account summary, then one row per listed security
 * from AlertFormState.getAlertsCache(); choosing a security opens its quote detail. With no
 * securities or no summary at creation, it waits on ListenerRegistry for PortfolioRequest and
 * rebuilds in onDetached.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;

@ScreenInfo(titleRes=2131821418, sectionRes=2131821563)
public class ServiceListFragment
  extends BaseRecyclerFragment3
  implements ListenerRegistry.AttachListener
{
  private ArrayList<ListedSecurity> services = null;
  private AccountSummary detail = null;
  
  public ServiceListFragment()
  {
    AlertFormState.getInstance();
  }
  
  /**
   * Header type -1500 becomes BrokerageHeaderView in buildViewHolder; security rows use
   * NominalAmountItemView.
   */
  private void updateEmptyView()
  {
    ArrayList items = new ArrayList();
    items.add(new PagingItem(-1500, new Pair(AlertFormState.getCurrentAlert(), detail), false));
    Iterator iterator = services.iterator();
    while (iterator.hasNext()) {
      items.add(new PagingItem(-5502, (ListedSecurity)iterator.next(), true));
    }
    setItems(items);
  }
  
  public void onActivityCreated(Bundle bundle)
  {
    super.onActivityCreated(bundle);
    services = AlertFormState.getAlertsCache();
    detail = AlertFormState.getLastResult();
    // An empty cache counts as missing, so the fragment waits for a refresh instead of showing
    // only the header.
    if ((services != null) && (!services.isEmpty()) && (detail != null)) {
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
    return new NominalAmountItemView(getActivity());
  }
  
  public final void bindItem2(Object item, PagingViewHolder holder, PagingItem pagingItem)
  {
    if ((item instanceof ListedSecurity))
    {
      // Stores the chosen security before QuoteDetailActivity starts.
      AlertFormState.setSelectedItem((ListedSecurity)item);
      startActivity(new Intent(getActivity(), QuoteDetailActivity.class));
    }
  }
  
  public void onDestroy()
  {
    super.onDestroy();
    ListenerRegistry.removeListener(PortfolioRequest.class.getName(), this);
  }
  
  public final void onDetached(Object source)
  {
    services = AlertFormState.getAlertsCache();
    // A still-missing cache becomes an empty list, so only the header shows.
    if (services == null) {
      services = new ArrayList<ListedSecurity>();
    }
    detail = AlertFormState.getLastResult();
    updateEmptyView();
  }
}
