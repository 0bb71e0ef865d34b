/*
 * Shows the results of a paged security search kept in AlertFormState. The search scope and the
 * cached results come from that shared state, and pages are requested through SearchRequest, 20 at
 * a time, with loaded rows added to the cache. When the cache holds exactly one security, its
 * detail screen opens and the host activity finishes; otherwise a selectable list is shown.
 * pageNumber names the next page to fetch and totalPages the count the server last reported, and
 * together they drive isReady and prepare.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.NetworkException;
import com.ei.webservice.exceptions.WebServiceException;

import java.util.ArrayList;

public class SearchResultFragment extends BaseRecyclerFragment3 implements SearchListener, Preparable {

    /**
     * Next page to request, starting at 1; incremented only after a non-empty page arrives.
     */
    @RuntimeMarker private int pageNumber;
    /**
     * Starts at 1 so the first page counts as ready before any response.
     */
    @RuntimeMarker private int totalPages;

    public SearchResultFragment() {
        AlertFormState.getInstance();
        totalPages = 1;
        pageNumber = 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a scope there is nothing to search, so the host closes and the paging listener
        // is never attached.
        if (AlertFormState.getSearchScope() == null) {
            getHostActivity().finish();
            return;
        }

        if (AlertFormState.getAlertsCache() == null
                || AlertFormState.getAlertsCache().isEmpty()
                || AlertFormState.getLastResult() == null) {
            // Despite its name, this sends the search request for the current page.
            updateEmptyView();
        } else if (AlertFormState.getAlertsCache().size() == 1) {
            openItem(AlertFormState.getAlertsCache().get(0), true);
        } else {
            openSelectionList();
        }

        getAdapter().pagingListener = this;
    }

    private void openSelectionList() {
        final ArrayList<PagingItem> items = new ArrayList<>();

        for (final ListedSecurity alert : AlertFormState.getAlertsCache()) {
            // Every cached security becomes one list row with the same fixed view type.
            items.add(new PagingItem(-5501, alert, true));
        }

        setItems(items);
    }

    @Override
    public final void bindItem2(final Object cellItem, final PagingViewHolder itemHolder, final PagingItem item) {
        if (cellItem instanceof ListedSecurity) {
            // Opened without finishing the host, so the result list stays behind the detail
            // screen.
            openItem((ListedSecurity) cellItem, false);
        }
    }

    @Override
    public final BaseItemView buildViewHolder(final int viewType) {
        final BaseItemView vh = super.buildViewHolder(viewType);
        if (vh != null) {
            return vh;
        } else {
            // Falls back to an instrument cell for view types the superclass does not build.
            return new InstrumentCell(getActivity());
        }
    }

    @Override
    public final boolean isReady() {
        // Example: after page 2 of 2 loads, pageNumber is 3, so 3 <= 2 is false and paging stops.
        return pageNumber <= totalPages;
    }

    @Override
    public final void prepare() {
        // Skips the call while the delegate's request is still running, so the same page is not
        // requested twice.
        if (isReady() && !delegate.getRequest().running) {
            updateEmptyView();
        }
    }

    @Override
    public final void onRetry() {
        updateEmptyView();
    }

    private void updateEmptyView() {
        try {
            // Called for its exception: if preferences are missing, no request is sent and the
            // failure is swallowed below.
            getNavigationHost();

            final Resources res = getActivity() != null ? getActivity().getResources()
                    : EIApplication.instance.getResources();
            final String locationLabel = res.getString(R.string.mtrt_search_results);

            final AlertFormState.SearchLocation scope = AlertFormState.getSearchScope();
            final SearchRequest search = new SearchRequest(locationLabel,
                    Integer.toString(pageNumber), Integer.toString(20),
                    scope.getTypeSearch(), scope.getPerimeter(), scope.getCode(),
                    scope.getLabel(), scope.getType(), scope.getPlace(),
                    this);

            if (pageNumber == 1) {
                // The first page and later pages are registered under different ids.
                registerWithId(search, 2);
            } else {
                registerWithId(search, 32);
            }
        } catch (final NullPreferencesException ignore) {
        }
    }

    @Override
    public final void onResultsLoaded(final ArrayList<ListedSecurity> items, final int totalPages) {
        if (!isAdded()
                || (getActivity() != null && getActivity().isFinishing())) return;

        if (items != null && !items.isEmpty()) {
            if (pageNumber == 1) {
                //noinspection unchecked
                AlertFormState.setAlertsCache(items);
            } else {
                for (final ListedSecurity alert : items) {
                    AlertFormState.getAlertsCache().add(alert);
                }
            }

            pageNumber++;
            this.totalPages = totalPages;

            // Once a second non-empty page is appended, the cache has at least two entries, so the
            // single-result jump can only follow page 1.
            if (AlertFormState.getAlertsCache().size() == 1) {
                openItem(AlertFormState.getAlertsCache().get(0), true);
            } else {
                openSelectionList();
            }
        } else {
            final Resources res = getActivity() != null ? getActivity().getResources()
                    : EIApplication.instance.getResources();
            // An empty page, first or later, shows this error and leaves pageNumber unchanged.
            showError2(res.getString(R.string.mblc_err_empty));
        }
    }

    private void openItem(final ListedSecurity item, final boolean finishThis) {
        AlertFormState.setSelectedItem(item);

        startActivity(new Intent(getActivity(), QuoteDetailActivity.class));

        if (finishThis) {
            // finishThis is true only when a single result was found without the user choosing, so
            // the detail screen replaces the search screen.
            getHostActivity().finish();
        }
    }

    @Override
    public final void onError(final WebServiceException e, final WebServiceRequest call) {
        if (call instanceof SearchRequest) {
            if (getHostActivity() == null) return;

            // A network failure on the first page goes to the inherited handler, other first-page
            // errors use showError2, and errors on later pages use showError.
            if (pageNumber == 1 && e instanceof NetworkException) {
                super.onError(e, call);
            } else {
                if (pageNumber == 1) {
                    showError2(getHostActivity().getErrorMessage(e));
                } else {
                    showError(getHostActivity().getErrorMessage(e));
                }
            }
        } else {
            super.onError(e, call);
        }
    }
}
