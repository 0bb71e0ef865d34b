/*
 * Lists the accounts held in the shared AlertFormState and sends the user on once one is chosen.
 * onActivityCreated seeds rows from the cached list, and updateEmptyView starts a ValorRequest
 * whose answer arrives in onContacts, which refills the shared list. A chosen row, or an answer
 * with a single account, becomes the current alert, and openNextScreen picks the next screen from
 * session.selectedIndex. loadTask keeps onRetry and onResume from starting a second request while
 * one runs.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;
import java.util.Iterator;

@ScreenInfo(titleRes=2131821403, descriptionRes=2131821563)
public class AccountListFragment
  extends BaseRecyclerFragment3
  implements ContactsCallback
{
  private final AlertFormState session = AlertFormState.getInstance();
  private ArrayList<PhoneRecord> accounts;
  private ValorRequest loadTask;
  
  /**
   * Adds one row per account, then clears selected on the last row only: with three accounts, rows
   * one and two keep it set and row three does not.
   */
  private void buildAccountItems()
  {
    ArrayList items = new ArrayList();
    Iterator iterator = accounts.iterator();
    while (iterator.hasNext())
    {
      PhoneRecord record = (PhoneRecord)iterator.next();
      items.add(new PagingItem(-5501, record, true));
    }
    if (!items.isEmpty()) {
      ((PagingItem)items.get(items.size() - 1)).selected = false;
    }
    setItems(items);
  }
  
  /**
   * Indexes 0 and 1 start an activity and finish this one only when asked; indexes 2 and 3 show
   * the order form in the host with the flag inverted; other indexes do nothing.
   */
  private void openNextScreen(boolean finishCurrent)
  {
    if (session.selectedIndex == 0)
    {
      Intent valuationIntent = new Intent(getActivity(), ValuationTabsActivity.class);
      getActivity().startActivity(valuationIntent);
      if (finishCurrent) {
        getActivity().finish();
      }
    }
    else if (session.selectedIndex == 1)
    {
      Intent ordersIntent = new Intent(getActivity(), TabbedOrdersActivity.class);
      getActivity().startActivity(ordersIntent);
      if (finishCurrent) {
        getActivity().finish();
      }
    }
    else if ((session.selectedIndex == 3) || (session.selectedIndex == 2))
    {
      BaseActivity hostActivity = getHostActivity();
      Fragment orderFragment = Fragment.instantiate(hostActivity, OrderFormFragment.class.getName());
      finishCurrent = true ^ finishCurrent;
      hostActivity.showFragment(orderFragment, finishCurrent, null);
    }
  }
  
  /**
   * Starts the account load, registered under id 2 and kept in loadTask; if getNavigationHost
   * throws NullPreferencesException, nothing is started.
   */
  private void updateEmptyView()
  {
    try
    {
      getNavigationHost();
      String title = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821882);
      loadTask = new ValorRequest(title, this);
      registerWithId(loadTask, 2);
      return;
    }
    catch (NullPreferencesException e) {}
  }
  
  /**
   * No cached list: start with an empty one and load. One account: close the host activity. Two or
   * more: show them, then refresh through onRetry.
   */
  public void onActivityCreated(Bundle bundle)
  {
    super.onActivityCreated(bundle);
    ArrayList<PhoneRecord> alertList = AlertFormState.getAlertList();
    accounts = alertList;
    if (alertList == null)
    {
      accounts = new ArrayList();
      updateEmptyView();
    }
    else if (alertList.size() == 1)
    {
      getHostActivity().finish();
    }
    else
    {
      buildAccountItems();
      onRetry();
    }
  }
  
  public final void onContacts(ArrayList<PhoneRecord> list, String message)
  {
    // Answers that arrive after the fragment is detached are dropped, since the later steps need
    // its activity.
    if (!isAdded()) {
      return;
    }
    accounts.clear();
    if ((list != null) && (!list.isEmpty()))
    {
      accounts.addAll(list);
      session.alertList = accounts;
      // A single account is taken as the choice, so the list is skipped and this screen is
      // finished.
      if (accounts.size() == 1)
      {
        AlertFormState.setCurrentAlert((PhoneRecord)accounts.get(0));
        openNextScreen(true);
        return;
      }
      buildAccountItems();
    }
    else
    {
      showError(message);
    }
  }
  
  public final BaseItemView buildViewHolder(int viewType)
  {
    BaseItemView itemView = super.buildViewHolder(viewType);
    if (itemView != null) {
      return itemView;
    }
    return new ValueView(getActivity());
  }
  
  public final void bindItem2(Object item, PagingViewHolder holder, PagingItem pagingItem)
  {
    if ((item instanceof PhoneRecord))
    {
      AlertFormState.setCurrentAlert((PhoneRecord)item);
      openNextScreen(false);
    }
  }
  
  public final void onError(WebServiceException exception, WebServiceRequest request)
  {
    if ((request instanceof ValorRequest))
    {
      BaseActivity hostActivity = getHostActivity();
      if (hostActivity != null) {
        showError2(getHostActivity().getErrorMessage(exception));
      }
    }
    super.onError(exception, request);
  }
  
  public final void onRetry()
  {
    if ((loadTask == null) || (!loadTask.running)) {
      updateEmptyView();
    }
  }
  
  /**
   * Only indexes 0 and 1 reload on each resume.
   */
  public void onResume()
  {
    super.onResume();
    if ((session.selectedIndex == 0) || (session.selectedIndex == 1)) {
      if ((loadTask == null) || (!loadTask.running)) {
        updateEmptyView();
      }
    }
  }
}
