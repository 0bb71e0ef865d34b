/*
 * Shows a paged list of operations for one file, with a header row from session.resolver above the
 * rows of the first page. On restore it reuses the OperationList cached in session.controller, or
 * requests page 1 when there is none. Each later page is requested through prepare while isReady
 * holds. Every result is cached, sets lastPage from getNbTotPge and advances currentPage, and
 * appendOperations then turns it into rows.
 */
package app.ui;

import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

public class FollowedFileOperationsFragment extends BaseRecyclerFragment3 implements OperationListListener, Preparable {
    /**
     * -1 until a result arrives, so isReady is false and prepare fetches nothing.
     */
    @RuntimeMarker
    private int lastPage = -1;
    /**
     * Page to request next; 1 means nothing has been loaded yet.
     */
    @RuntimeMarker
    private int currentPage = 1;
    private final ArrayList<PagingItem> operationRows = new ArrayList();
    private FragmentUtils session;

    public FollowedFileOperationsFragment() {
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
        this.session = FragmentUtils.instance;
    }

    @Override
    public final boolean shouldLoadContent() {
        return this.session != null && this.session.listener != null && this.session.adapter != null && this.session.resolver != null;
    }

    @Override
    public final void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        // Rows are rebuilt from scratch. A cached result is appended with currentPage already at
        // 2, so it appears under the header row without a new request.
        getAdapter().pagingListener = this;
        this.operationRows.clear();
        this.currentPage = 1;
        if (this.session.controller == null) {
            updateEmptyView();
        } else {
            OperationList cached = (OperationList) this.session.controller;
            this.lastPage = cached.getNbTotPge();
            this.currentPage++;
            appendOperations(cached);
        }
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        this.operationRows.clear();
        this.currentPage = 1;
        updateEmptyView();
    }

    private void appendOperations(OperationList result) {
        Resources res;
        // A null or empty result adds a single message row; rows build up across pages because
        // operationRows is only cleared on restore and retry.
        if (result == null || result.getListeOpe().isEmpty()) {
            if (getActivity() != null) {
                res = getActivity().getResources();
            } else {
                res = AppContext.instance.getResources();
            }
            String string = res.getString(2131823924);
            this.operationRows.add(new PagingItem(-5502, string, false));
        } else {
            // The header row is added with the first page of results.
            if (this.currentPage == 2) {
                SummaryItem summary = this.session.resolver;
                this.operationRows.add(new PagingItem(-5600, summary, false));
            }
            Iterator it = result.getListeOpe().iterator();
            while (it.hasNext()) {
                OperationSummary item = (OperationSummary) it.next();
                SummaryItem row = new SummaryItem();
                row.titre = item.getTitre();
                row.sousTitre = item.getSousTitre();
                row.total = item.getValeur();
                row.infoLib1 = item.getInfoCompLib1();
                row.infoVal1 = item.getInfoCompVal1();
                row.infoLib2 = item.getInfoCompLib2();
                row.infoVal2 = item.getInfoCompVal2();
                row.infoLib3 = item.getInfoCompLib3();
                row.infoVal3 = item.getInfoCompVal3();
                this.operationRows.add(new PagingItem(-5501, row, false));
            }
        }
        setItems(this.operationRows);
    }

    @Override
    public final BaseItemView buildViewHolder(int viewType) {
        BaseItemView holder = super.buildViewHolder(viewType);
        if (holder != null) {
            return holder;
        }
        // View types the superclass handles come first; -5600 rows get a ListHeaderView and every
        // other type a HubSummaryRow.
        if (viewType == -5600) {
            return new ListHeaderView(getActivity());
        }
        return new HubSummaryRow(getActivity());
    }

    private void updateEmptyView() {
        Resources res;
        if (getActivity() != null) {
            res = getActivity().getResources();
        } else {
            res = AppContext.instance.getResources();
        }
        String feedbackLabel = res.getString(2131822624);
        int currentPage = this.currentPage;
        // Requests page currentPage using the client number, the file key and code from
        // session.adapter, and resolver.cleRem; page 1 and later pages are registered under
        // different ids.
        OperationsRequest request = new OperationsRequest(feedbackLabel, this.session.listener.getNumCli(), this.session.adapter.getCleFichier(), this.session.adapter.getCodeNat(), currentPage,  this.session.resolver.cleRem, "", "", this);
        if (this.currentPage == 1) {
            registerWithId(request, 2);
        } else {
            registerWithId(request, 34);
        }
    }

    @Override
    public final void onResult(OperationList result) {
        if (isAdded()) {
            // A null result leaves the paging state unchanged, so a later prepare asks for the
            // same page again.
            if (result != null) {
                this.session.controller = result;
                this.lastPage = result.getNbTotPge();
                this.currentPage++;
            }
            appendOperations(result);
        }
    }

    @Override
    public final void prepare() {
        // Fetches the next page only while pages remain and the previous request exists and has
        // finished, so no request is sent twice at once.
        if (isReady() && delegate.getRequest() != null && !delegate.getRequest().running) {
            updateEmptyView();
        }
    }

    @Override
    public final boolean isReady() {
        // After page 3 of 3, currentPage is 4 and this returns false.
        return this.currentPage <= this.lastPage;
    }

    @Override
    public final void bindItem2(Object listener, PagingViewHolder itemView, PagingItem item) {
    }
}
