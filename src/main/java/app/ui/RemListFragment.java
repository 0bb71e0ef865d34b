/*
 * Pages through the remittances of the file held in session.adapter and opens the followed-file
 * screen for the one tapped. currentPage is the next page to request, and totalPages is the count
 * given by the last response, with -1 meaning not yet known. updateEmptyView asks for currentPage,
 * onResult advances it and appends the rows, and prepare and isReady let the adapter ask for more
 * while pages remain. The first page is cached in the shared session.viewModel, which
 * FileListFragment and ValidationFragment clear.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;

public class RemListFragment extends BaseDetailFragment implements RemiseListingListener, Preparable {

    @RuntimeMarker
    private int currentPage = 1;

    @RuntimeMarker
    private int totalPages = -1;

    /**
     * Holds the rows of every page loaded so far; setItems always receives this whole list.
     */
    private final ArrayList<PagingItem> items = new ArrayList<>();

    private FragmentUtils session;

    public RemListFragment() {
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
        this.session = FragmentUtils.instance;
    }

    @Override
    public final boolean shouldLoadContent() {
        // Needs the client (listener) and the chosen file (adapter) because updateEmptyView reads
        // both.
        return !(session == null || session.listener == null || session.adapter == null);
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        getAdapter().pagingListener = this;

        // Resets paging so a restored fragment does not append to rows from an earlier run.
        items.clear();
        currentPage = 1;
        totalPages = -1;

        // The cached first page in session.viewModel is shown as is, and paging goes on from
        // page 2. A request goes out only when nothing is cached.
        if (session.viewModel == null) {
            updateEmptyView();
            return;
        }

        totalPages = session.viewModel.getNbTotPge();
        currentPage = 2;
        populateRems(session.viewModel);
    }

    @Override
    public final void onRetry() {
        super.onRetry();

        // Restarts from page 1, discarding the rows and the known page count.
        items.clear();
        currentPage = 1;
        totalPages = -1;
        updateEmptyView();
    }

    /**
     * Copies each summary's display fields plus its cleRem and refRem keys into a clickable -5501
     * row.
     */
    private void populateRems(final RemiseListing w) {
        for (final ReminderSummary bw1 : w.getListeRem()) {
            SummaryItem c = new SummaryItem();
            c.titre = bw1.getTitre();
            c.sousTitre = bw1.getSousTitre();
            c.total = bw1.getValeur();
            c.infoLib1 = bw1.getInfoCompLib1();
            c.infoVal1 = bw1.getInfoCompVal1();
            c.infoLib2 = bw1.getInfoCompLib2();
            c.infoVal2 = bw1.getInfoCompVal2();
            c.infoLib3 = bw1.getInfoCompLib3();
            c.infoVal3 = bw1.getInfoCompVal3();
            c.cleRem = bw1.getCleRem();
            c.refRem = bw1.getRefRem();
            items.add(new PagingItem(-5501, c, true));
        }

        setItems(items);
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder holder, PagingItem pc) {
        if (item instanceof SummaryItem) {
            final SummaryItem c = (SummaryItem) item;
            // The tapped remittance is stored in session.resolver, and controller is cleared,
            // before FollowedFileActivity opens.
            session.resolver = c;
            session.controller = null;

            Intent intent = new Intent(getActivity(), FollowedFileActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public final BaseItemView buildViewHolder(final int viewType) {
        final BaseItemView baseViewHolder = super.buildViewHolder(viewType);

        if (baseViewHolder != null) {
            return baseViewHolder;
        }

        if (viewType == -5600) {
            return new ListHeaderView(getActivity());
        }

        return new HubSummaryRow(getActivity());
    }

    private void updateEmptyView() {
        Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
        String message = resources.getString(2131822625);
        // currentPage is read when the request is built; it is advanced only in onResult.
        int page = currentPage;
        String numCli = session.listener.getNumCli();
        String cleFic = session.adapter.getCleFichier();
        String cNat = session.adapter.getCodeNat();

        RemiseListRequest ct = new RemiseListRequest(message, numCli, cleFic, cNat, page, this);

        // the first page and the following pages are registered under different task ids
        if (currentPage == 1) {
            registerWithId(ct, 2);
        } else {
            registerWithId(ct, 34);
        }
    }

    @Override
    public final void onResult(RemiseListing w) {
        if (isAdded()) {
            // Only page 1 is cached, which matches onRestoreState resuming at page 2.
            if (currentPage == 1) {
                session.viewModel = w;
            }
            totalPages = w.getNbTotPge();
            // With nbTotPge 3, after page 1 currentPage is 2 and isReady is true; after page 3 it
            // is 4, and 4 <= 3 fails, so paging stops.
            currentPage++;
            populateRems(w);
        }
    }

    @Override
    public final void prepare() {
        // While totalPages is -1, 1 <= -1 is false, so nothing is fetched before the first
        // response.
        boolean canFetchNext = (currentPage <= totalPages);
        if (canFetchNext && delegate.getRequest() != null && !delegate.getRequest().running) {
            updateEmptyView();
        }
    }

    @Override
    public final boolean isReady() {
        return currentPage <= totalPages;
    }
}
