/*
 * Shows a "tops" list for the file in session.adapter, of the kind chosen by the MenuEntry in the
 * "hub_list_tops_item_extra" extra. The response is cached in the shared session.store, which
 * FileListFragment and ValidationFragment clear, so onRestoreState requests data only when no
 * cache is present. populateTops turns the part of the response that matches the entry's type into
 * summary rows under a header row.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.ArrayList;

public class TopsListFragment extends BaseRecyclerFragment3 implements ItemListsListener {

    private MenuEntry topItem;

    private FragmentUtils session;

    public TopsListFragment() {
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
        this.session = FragmentUtils.instance;
    }

    @Override
    public final boolean shouldLoadContent() {
        Bundle extras = getHostActivity().getIntent().getExtras();
        // Requires a non-null entry in the extra plus listener and adapter, since both the header
        // and the request depend on them.
        return !(extras == null || !extras.containsKey("hub_list_tops_item_extra")
                || extras.get("hub_list_tops_item_extra") == null
                || session == null || session.listener == null || session.adapter == null);
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        Intent intent = getHostActivity().getIntent();
        Bundle extras = intent.getExtras();
        // Read before the cache check because populateTops needs it on both paths.
        topItem = (MenuEntry) extras.get("hub_list_tops_item_extra");

        if (session.store == null) {
            // With no cached data, a request is sent, and populateTops runs later from onResult.
            updateEmptyView();
            return;
        }

        populateTops(session.store);
    }

    @Override
    public final void onRetry() {
        // Retry always sends a new request, even if session.store holds data.
        updateEmptyView();
    }

    private void populateTops(ItemLists bx1) {
        ArrayList<PagingItem> items = new ArrayList<>();
        // The header row always comes first, with view type -5600 and text from the entry's
        // toString.
        String header = topItem.toString();
        items.add(new PagingItem(-5600, header, false));

        // MONTANTS reads listeMnt, TIERS reads listeTiers, and every other type reads listeTopRem.
        // A null response, null list or empty list yields a single -1501 message row instead.
        switch (topItem.getTypeTop()) {
            case MONTANTS:
                if (bx1 != null && bx1.getListeMnt() != null && !bx1.getListeMnt().isEmpty()) {
                    for (final InfoBlock block : bx1.getListeMnt()) {
                        SummaryItem summary = new SummaryItem();
                        summary.titre = block.getTitre();
                        summary.sousTitre = block.getSousTitre();
                        summary.total = block.getValeur();
                        summary.infoLib1 = block.getInfoCompLib1();
                        summary.infoVal1 = block.getInfoCompVal1();
                        summary.infoLib2 = block.getInfoCompLib2();
                        summary.infoVal2 = block.getInfoCompVal2();
                        summary.infoLib3 = block.getInfoCompLib3();
                        summary.infoVal3 = block.getInfoCompVal3();
                        items.add(new PagingItem(-5501, summary, false));
                    }
                } else {
                    Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
                    String message = resources.getString(2131823924);
                    items.add(new PagingItem(-1501, message, false));
                }
                break;
            case TIERS:
                if (bx1 != null && bx1.getListeTiers() != null && !bx1.getListeTiers().isEmpty()) {
                    for (DetailItem detail : bx1.getListeTiers()) {
                        // TIERS rows are built by SummaryItem.fromSource rather than field by
                        // field.
                        SummaryItem summary = SummaryItem.fromSource(detail);
                        items.add(new PagingItem(-5501, summary, false));
                    }
                } else {
                    Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
                    String message = resources.getString(2131823924);
                    items.add(new PagingItem(-1501, message, false));
                }
                break;
            default:
                if (bx1 != null && bx1.getListeTopRem() != null && !bx1.getListeTopRem().isEmpty()) {
                    for (final DetailRow row : bx1.getListeTopRem()) {
                        SummaryItem summary = new SummaryItem();
                        summary.titre = row.getTitre();
                        summary.sousTitre = row.getSousTitre();
                        summary.total = row.getValeur();
                        summary.infoLib1 = row.getInfoCompLib1();
                        summary.infoVal1 = row.getInfoCompVal1();
                        summary.infoLib2 = row.getInfoCompLib2();
                        summary.infoVal2 = row.getInfoCompVal2();
                        summary.infoLib3 = row.getInfoCompLib3();
                        summary.infoVal3 = row.getInfoCompVal3();
                        items.add(new PagingItem(-5501, summary, false));
                    }
                } else {
                    Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
                    String message = resources.getString(2131823924);
                    items.add(new PagingItem(-1501, message, false));
                }
                break;
        }

        setItems(items);
    }

    /**
     * Empty, and every row here is passed false, so tapping a row does nothing.
     */
    @Override
    public final void bindItem2(Object item, PagingViewHolder holder, PagingItem pc) {

    }

    @Override
    public final BaseItemView buildViewHolder(final int viewType) {
        final BaseItemView baseViewHolder = super.buildViewHolder(viewType);

        if (baseViewHolder != null) {
            return baseViewHolder;
        }

        // The header row gets a BadTextViewHolder; other types the base class leaves unbuilt, such
        // as the -5501 rows, get a HubSummaryRow.
        if (viewType == -5600) {
            return new BadTextViewHolder(getActivity());
        }

        return new HubSummaryRow(getActivity());
    }

    private void updateEmptyView() {
        Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
        String message = resources.getString(2131822627);
        String numCli = session.listener.getNumCli();
        String cleFic = session.adapter.getCleFichier();
        String cNat = session.adapter.getCodeNat();

        // Registered under id 2, the same id the counters screen and the first remittance page
        // use.
        registerWithId(new ResumeFileRequest(message, numCli, cleFic, cNat, this), 2);
    }

    @Override
    public final void onResult(ItemLists itemLists) {
        // Cached before display so a later onRestoreState can reuse it.
        session.store = itemLists;
        populateTops(session.store);
    }
}
