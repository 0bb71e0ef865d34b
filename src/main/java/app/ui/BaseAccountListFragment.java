/*
 * Shows a paged list of orders for one account, with a header row holding the account and the time
 * of the last server update. loadPage sends an OrderListRequest for currentPage, with 20 orders
 * per page. onOrdersLoaded stores the result, advances currentPage and appends rows through
 * buildRows. prepare, reached from the adapter's paging hook, asks for the next page while pages
 * remain. A refresh triggered from onDetached restarts at page 1 and replaces the rows. The shared
 * AlertFormState's saved flag decides on resume whether the held rows are kept or rebuilt.
 */
package app.ui;

import com.cic_prod.bad.R;

import android.os.Bundle;

import androidx.core.util.Pair;

import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

public abstract class BaseAccountListFragment extends BaseRecyclerFragment3 implements ProfileCallback, Preparable {

  /**
   * Read lazily from the arguments by getAccount and cached here.
   */
  private PhoneRecord account;

  private AlertFormState session = AlertFormState.getInstance();
  @RuntimeMarker
  private ArrayList<TradeOrder> orders = null;
  /**
   * Reused and never reassigned: one header row, then the order rows of every loaded page appended
   * below it.
   */
  private final ArrayList<PagingItem> rows = new ArrayList<>();

  @RuntimeMarker
  private int pageCount = 1;
  @RuntimeMarker
  private int currentPage = 1;

  @RuntimeMarker
  private String lastUpdate = null;

  /**
   * Set by onDetached. It forces loadPage back to page 1 and makes onOrdersLoaded clear the rows
   * and switch off the menu progress indicator.
   */
  private boolean refreshPending = false;

  protected abstract String updateEmptyView();

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    ListenerRegistry.addListener(getHostActivity(), this);

    // Reshows the held rows only while the last load is still usable. Otherwise onResume
    // clears the rows and reloads from page 1.
    if (orders != null && !orders.isEmpty() && !session.saved && !rows.isEmpty()) {
      setItems(rows);
    }

    // Hands this fragment to the adapter as its paging listener, so the adapter can reach prepare
    // and isReady.
    getAdapter().pagingListener = this;
  }

  /**
   * Subclasses must be created with these arguments, or getAccount stays null and
   * shouldLoadContent returns false.
   */
  public static Bundle createArguments(PhoneRecord account) {
    Bundle args = new Bundle();
    args.putSerializable("ACCOUNT", account);
    return args;
  }

  private PhoneRecord getAccount() {
    if (account == null && getArguments() != null && getArguments().getSerializable("ACCOUNT") != null) {
      account = (PhoneRecord) getArguments().getSerializable("ACCOUNT");
    }
    return account;
  }

  @Override
  public final boolean shouldLoadContent() {
    return getAccount() != null;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Exact negation of the reshow condition in onActivityCreated, so every resume either keeps
    // the shown rows or reloads from page 1.
    if (orders == null
        || orders.isEmpty()
        || session.saved
        || rows.isEmpty()) {
      rows.clear();
      currentPage = 1;
      loadPage();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ListenerRegistry.removeListener(getHostActivity(), this);
  }

  private void buildRows() {
    // The header is added only to an empty list, so its account and update time are the ones from
    // the first load after a clear.
    if (rows.isEmpty()) {
      rows.add(new PagingItem(-1500, new Pair<>(getAccount(), lastUpdate), false));
    }

    if (orders != null && !orders.isEmpty()) {
      for (TradeOrder trade : orders) {
        rows.add(new PagingItem(-5502, trade, true));
      }
    } else if (rows.size() == 1) {
      rows.add(new PagingItem(-1501, getString(R.string.no_orders), false));
    }

    setItems(rows);
  }

  @Override
  public final void bindItem2(Object item, PagingViewHolder view, PagingItem row) {
    if (item instanceof TradeOrder) {
      TradeOrder order = (TradeOrder) item;
      // The order goes into shared state before the detail screen is opened with it.
      AlertFormState.setDetail(order);
      startActivity(OrderDetailActivity.createIntent(getHostActivity(), order, getAccount()));
    }
  }

  @Override
  public final BaseItemView buildViewHolder(final int view) {
    // View types the superclass does not handle: -1500 matches the header rows built above, and
    // any other id gets an order card.
    BaseItemView baseItemView = super.buildViewHolder(view);
    if (baseItemView != null) {
      return baseItemView;
    } else if (view == -1500) {
      return new BrokerageUpdateHeaderView(getHostActivity());
    } else {
      return new BrokerageOrderCard(getHostActivity());
    }
  }

  private void loadPage() {
    try {
      if (refreshPending) {
        currentPage = 1;
      }

      getNavigationHost();
      String orderByValue = (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources())
          .getString(R.string.all);
      if (getAccount().number != null && getAccount().number.getRawValue() != null) {
        OrderListRequest request = new OrderListRequest(orderByValue,
            Integer.toString(currentPage),
            Integer.toString(20),
            getAccount().number.getRawValue(), updateEmptyView(),
            this);
        // The first page goes through register, later pages through registerWithId with id 32.
        if (currentPage == 1) {
          register(request);
        } else {
          registerWithId(request, 32);
        }
        return;
      }
      String message = getString(R.string.missing_account_number);
      // Without a raw account number no request is sent, and a dialog is shown instead.
      delegate.createMessageDialog(message);
    } catch (NullPreferencesException ignored) {}
  }

  @Override
  public final void onError(final WebServiceException exception, final WebServiceRequest request) {
    if (request instanceof OrderListRequest) {
      // A failure on a later page while another fragment is current still reports the error.
      // Otherwise a pending refresh is dropped.
      if (currentPage != 1 && getHostActivity() != null && getHostActivity().getCurrentFragment() != this) {
        showError(getHostActivity().getErrorMessage(exception));
      } else if (refreshPending && getHostActivity() != null) {
        refreshPending = false;
      }

      // Switches off the progress indicator of the host's menu item.
      final BaseActivity activity = getHostActivity();
      if (activity != null && activity.getProgressMenuItemId() != -1) {
        int menuItemId = activity.getProgressMenuItemId();
        if (activity.optionsMenu != null) {
          activity.runOnUiThread(new ActionViewRunnable(activity, menuItemId, false));
        }
      }

      // When this fragment is current it shows the error itself; otherwise the superclass handles
      // it.
      if (getHostActivity() != null && getHostActivity().getCurrentFragment() == this) {
        showError(getHostActivity().getErrorMessage(exception));
      } else {
        super.onError(exception, request);
      }
    } else {
      super.onError(exception, request);
    }
  }

  @Override
  public final void onOrdersLoaded(final ArrayList<TradeOrder> items,
      final String message,
      SmartDate serverDate,
      int totalPages) {
    // Results arriving after the fragment left its activity are discarded, and currentPage is not
    // advanced.
    if (!this.isAdded()) {
      return;
    }

    pageCount = totalPages;
    currentPage++;
    orders = items;
    session.message = message;
    // Clearing saved lets the next onResume keep these rows instead of reloading.
    session.saved = false;
    lastUpdate = serverDate.format(SmartDate.NUMERICAL_HOUR_MINUTE_SECOND_TIME_FORMATTER);
    if (refreshPending && getHostActivity() != null) {

      // Switches off the progress indicator of the host's menu item.
      final BaseActivity activity = getHostActivity();
      if (activity.getProgressMenuItemId() != -1) {
        int menuItemId = activity.getProgressMenuItemId();
        if (activity.optionsMenu != null) {
          activity.runOnUiThread(new ActionViewRunnable(activity, menuItemId, false));
        }
      }

      rows.clear();
      refreshPending = false;
    }
    buildRows();
  }

  @Override
  public final void prepare() {
    // Loads only while pages remain and the delegate's request exists and is not running, so
    // concurrent page loads are not started.
    if (currentPage <= pageCount && delegate.getRequest() != null && !delegate.getRequest().running) {
      loadPage();
    }
  }

  @Override
  public final boolean isReady() {
    return currentPage <= pageCount;
  }

  @Override
  public final void onDetached(final Object item) {
    if (item instanceof TabbedOrdersActivity) {
      refreshPending = true;
      clearItems();
      loadPage();
    }
  }

  @Override
  public final String getTitle2() {
    return (getActivity() != null ? getActivity().getResources() : EIApplication.instance.getResources())
        .getString(R.string.detail_orders);
  }

}
