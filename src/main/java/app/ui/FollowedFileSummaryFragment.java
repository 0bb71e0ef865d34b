/*
 * Builds a summary list for the item in the shared FragmentUtils session. The list has a text row
 * and the item's detail cell, and, when selection.isPresRes() is true, a second text row and three
 * rows that each carry a MenuEntry type. The rows are built once, on the first onRestoreState,
 * from a snapshot of session2.adapter kept in selection. buildViewHolder maps the row type numbers
 * to views, and bindItem2 starts TopsListActivity for a MenuEntry row.
 */
package app.ui;

import android.os.Bundle;

import java.util.ArrayList;

public class FollowedFileSummaryFragment extends BaseDetailFragment {
    /**
     * Snapshot of the session item at first load. Later changes to the session do not alter rows
     * already built.
     */
    AccountInfo selection;
    /**
     * Guards onRestoreState so that the entries are added only once per fragment instance.
     */
    private boolean loaded;
    /**
     * Same object as the inherited session field, since both are read from FragmentUtils.instance
     * during the same construction.
     */
    private FragmentUtils session2;

    public FollowedFileSummaryFragment() {
        if (FragmentUtils.instance == null) {
            FragmentUtils.instance = new FragmentUtils();
        }
        session2 = FragmentUtils.instance;
    }

    @Override
    public final boolean shouldLoadContent() {
        // Same test as the base class, made against session2.
        return (this.session2 == null || this.session2.listener == null || this.session2.adapter == null) ? false : true;
    }

    @Override
    public final void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Without this flag, each state restore would append another copy of the rows.
        if (!this.loaded) {
            this.selection = this.session2.adapter;
            this.loaded = true;
            if (getHostActivity() != null) {
                // Rows are added on the UI thread. With no host activity nothing is added, but
                // loaded is still set, so this instance never shows the rows.
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ArrayList<PagingItem> entries = new ArrayList<>();
                        entries.add(new PagingItem(-1500, (FollowedFileSummaryFragment.this.getActivity() != null ? FollowedFileSummaryFragment.this.getActivity().getResources() : MainApplication.instance.getResources()).getString(2131823944), false));
                        // -1500 rows carry plain text, -5502 is the item's detail cell and -5501
                        // marks menu rows. buildViewHolder switches on the same numbers.
                        entries.add(new PagingItem(-5502, FollowedFileSummaryFragment.this.selection, false));
                        if (FollowedFileSummaryFragment.this.selection.isPresRes()) {
                            entries.add(new PagingItem(-1500, (FollowedFileSummaryFragment.this.getActivity() != null ? FollowedFileSummaryFragment.this.getActivity().getResources() : MainApplication.instance.getResources()).getString(2131823946), false));
                            entries.add(new PagingItem(-5501, new MenuEntry(MenuEntry.EntryType.REMISES, (FollowedFileSummaryFragment.this.getActivity() != null ? FollowedFileSummaryFragment.this.getActivity().getResources() : MainApplication.instance.getResources()).getString(2131823951)), true));
                            entries.add(new PagingItem(-5501, new MenuEntry(MenuEntry.EntryType.MONTANTS, (FollowedFileSummaryFragment.this.getActivity() != null ? FollowedFileSummaryFragment.this.getActivity().getResources() : MainApplication.instance.getResources()).getString(2131823950)), true));
                            entries.add(new PagingItem(-5501, new MenuEntry(MenuEntry.EntryType.TIERS, (FollowedFileSummaryFragment.this.getActivity() != null ? FollowedFileSummaryFragment.this.getActivity().getResources() : MainApplication.instance.getResources()).getString(2131823952)), true));
                        }
                        addItems(entries);
                    }
                });
            }
        }
    }

    @Override
    public final BaseItemView buildViewHolder(int viewType) {
        // Types the parent knows are served first. Only unknown types reach the checks below, and
        // any type left over gets a BadTextViewHolder.
        BaseItemView baseItemView = super.buildViewHolder(viewType);
        if (baseItemView != null) {
            return baseItemView;
        }
        if (viewType == -5501) {
            return new KeyValueRowView(getActivity() != null ? getActivity() : MainApplication.instance);
        }
        if (viewType == -5502) {
            // Unlike the other views, this one gets getActivity() with no application fallback.
            return new FileDetailCell(getActivity());
        }
        return new BadTextViewHolder(getActivity() != null ? getActivity() : MainApplication.instance);
    }

    @Override
    public final void bindItem2(Object item, PagingViewHolder itemViewHolder, PagingItem pagingItem) {
        if (item instanceof MenuEntry) {
            // Items other than MenuEntry, such as the detail cell, start nothing here.
            getActivity().startActivity(TopsListActivity.createTopsIntent(getHostActivity(), (MenuEntry) item));
        }
    }
}
