/*
 * Lists the current client's state counters and opens a detail screen for the chosen one. It
 * shares the FragmentUtils and AppSession singletons with other screens, creating each on first
 * use. On resume, a missing session.listener sends a ClientSettingsRequest. onOtpStatusReceived
 * then stores the status and calls updateEmptyView, which asks for the account data, and
 * onStateCountersReceived caches the counters in session.dispatcher and shows them. When both are
 * already cached, onResume shows the cached counters without any request.
 */
package app.ui;

import android.content.res.Resources;

import java.util.ArrayList;

public class CountersFragment extends BaseRecyclerFragment3 implements ItemHandler, OtpStatusListener {

    private FragmentUtils session;

    private AppSession detailState;

    /**
     * Each singleton is created only when absent, so every fragment built afterwards gets the same
     * shared instance.
     */
    public CountersFragment() {
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
        this.session = FragmentUtils.instance;
        if (AppSession.instance == null) {
            AppSession.instance = new AppSession();
        }
        this.detailState = AppSession.instance;
    }

    @Override
    public final boolean shouldLoadContent() {
        return session != null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied before any branch runs, so each path starts from an empty list.
        this.clearItems();

        if (session.listener == null) {
            // Falls back to the application's resources when the fragment has no activity
            // attached.
            Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
            String message = resources.getString(2131822626);
            registerWithId(new ClientSettingsRequest(message, this), 2);
            return;
        }

        if (session.dispatcher == null) {
            updateEmptyView();
            return;
        }

        populateCounters(session.dispatcher);
    }

    /**
     * Builds one row per counter, all with view type -5501. A counter is passed as clickable only
     * when its total is above zero, so a total of 0 gives false.
     */
    private void populateCounters(StateCounters v) {
        ArrayList<PagingItem> items = new ArrayList<>();
        for (EtaStatus s : v.getListeCompteursEtat()) {
            boolean clickable = s.getTotal() > 0;
            items.add(new PagingItem(-5501, s, clickable));
        }

        setItems(items);
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder holder, PagingItem pc) {
        if (item instanceof EtaStatus) {
            EtaStatus s = (EtaStatus) item;
            // The chosen counter is stored in the shared AppSession before the detail activity
            // starts.
            detailState.settings = s;

            // reset the search criteria to the bounds sent by the server
            AppSession state = detailState;
            // When no bounds were received (user is null), the previous criteria stay as they are.
            CriteriaCounters limits = state.user;
            if (limits != null) {
                state.defaultValue = limits.getMntMin();
                state.maxValue = state.user.getMntMax();
                state.today = SmartDate.parse(state.user.getDatMin());
                state.maxDate = SmartDate.parse(state.user.getDatMax());
                // Only the first entry of listeNature is preselected; a null or empty list leaves
                // the selection empty.
                state.items = new ArrayList<>();
                if (state.user.getListeNature() != null && !state.user.getListeNature().isEmpty()) {
                    state.items.add(state.user.getListeNature().get(0));
                }
                // session and cache are cleared together with the criteria reset.
                state.session = null;
                state.cache = null;
            }

            getActivity().startActivity(StateHostActivity.newIntent(getHostActivity(), s));
        }
    }

    @Override
    public final BaseItemView buildViewHolder(final int viewType) {
        final BaseItemView baseViewHolder = super.buildViewHolder(viewType);

        if (baseViewHolder != null) {
            return baseViewHolder;
        }

        // Any view type the base class does not build, including the -5501 counter rows, gets an
        // EtaTotalWidget.
        return new EtaTotalWidget(getActivity());
    }

    @Override
    public final void onOtpStatusReceived(OtpStatus ch1) {
        // Responses that arrive after the fragment has left its activity are dropped.
        if (!isAdded()) {
            return;
        }
        session.listener = ch1;
        updateEmptyView();
    }

    private void updateEmptyView() {
        Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
        String message = resources.getString(2131822619);
        // The client number comes from session.listener; both callers reach this only after
        // listener has been assigned.
        registerWithId(new AccountRequest(message, session.listener.getNumCli(), this), 2);
    }

    @Override
    public final void onStateCountersReceived(StateCounters v) {
        if (!isAdded()) {
            return;
        }
        // Cached so that a later onResume shows these counters without asking again.
        session.dispatcher = v;
        populateCounters(v);
    }

    @Override
    public final void onRetry() {
        // Retry always restarts from the client settings request, even when listener is already
        // cached.
        Resources resources = getActivity() != null ? getActivity().getResources() : MainApplication.instance.getResources();
        String message = resources.getString(2131822626);
        registerWithId(new ClientSettingsRequest(message, this), 2);
    }
}
