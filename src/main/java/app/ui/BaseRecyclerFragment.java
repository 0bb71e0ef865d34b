/*
 * Builds a RecyclerView screen around one lazily created PagingRecyclerAdapter that is shared by
 * every method here. createContentView inflates the layout, installs the layout manager and
 * adapter, and asks the adapter on each scroll whether to load more. Each item mutator forwards to
 * the adapter, recounts items of view type -1500 in specialItemCount, rewrites the visible flag of
 * every adapter entry, then toggles the optional empty view. Subclasses supply buildViewHolder and
 * bindItem2; bindItem runs its own check before delegating to bindItem2.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cic_prod.bad.R;

import java.util.ArrayList;

public abstract class BaseRecyclerFragment extends BaseFragment2 implements DownloadCallback, Binder
{
    public enum VisibilityMode
    {
        ALWAYS, // L'item d'action est toujours visible
        NEVER,  // L'item d'action n'est jamais visible
        IF_CLICKABLE // L'item d'action n'est d'affiché que s'il declare etre clickable
    }

    /**
     * Running count of type -1500 items; clearItems and replaceItems reset it, while addItem and
     * addItems only add to it, so it spans successive appends.
     */
    private int specialItemCount = 0;
    /**
     * Set to ALWAYS on the first applyVisibilityMode and not changed again by this class, so
     * ALWAYS applies whenever no special item is counted.
     */
    private VisibilityMode currentMode = null;
    /**
     * Filled once from getVisibilityMode() on the first applyVisibilityMode; later changes to what
     * that method returns are not picked up.
     */
    private VisibilityMode defaultMode = null;

    public RecyclerView recyclerView;

    public PagingRecyclerAdapter adapter;

    /**
     * Read once and cached in defaultMode; it takes effect only while specialItemCount is above
     * zero.
     */
    public VisibilityMode getVisibilityMode()
    {
        return VisibilityMode.NEVER;
    }

    private View emptyView;

    public RecyclerView.LayoutManager createLayoutManager()
    {
        // getActivity() is null when the fragment is detached, so the application context is used
        // instead.
        return new LinearLayoutManager(getActivity() != null ? getActivity() : AppContext.instance);
    }

    public int getLayoutId()
    {
        return R.layout.lisa_recycler_layout;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        // attachToRoot is false because the caller adds the returned view to the container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager = createLayoutManager();

        recyclerView.setLayoutManager(mLayoutManager);

        // This local has the same name as the field but holds the same object, since getAdapter()
        // creates and stores the field on first use.
        PagingRecyclerAdapter adapter = getAdapter();

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // Runs on every scroll callback; the adapter decides from the RecyclerView's state
                // whether the next page is needed.
                BaseRecyclerFragment.this.getAdapter().loadMoreIfNeeded(recyclerView);
            }
        });

        // The empty view is wired only when a subclass returns a non-zero id; updateEmptyView
        // repeats this check before using it.
        if(getEmptyViewId() != 0)
        {
            emptyView = rootView.findViewById(getEmptyViewId());

            updateEmptyView();
        }

        return rootView;
    }

    public int getEmptyViewId()
    {
        return 0;
    }

    public PagingRecyclerAdapter getAdapter()
    {
        if(adapter == null) {
            adapter = new PagingRecyclerAdapter(this);
            adapter.setHasStableIds(false);
        }

        return adapter;
    }

    public abstract BaseItemView buildViewHolder(int viewType);

    public abstract void bindItem2(Object data, PagingViewHolder holder, PagingItem paging);

    @Override
    public final BaseItemView getItem2(final int posItemView)
    {
        return buildViewHolder(posItemView);
    }

    @Override
    public void bindItem(Object data, PagingViewHolder holder, PagingItem paging)
    {
        // Holders of view type -1502 make the whole adapter refresh before the subclass binds the
        // item.
        if(holder.getItemViewType() == -1502)
        {
            getAdapter().refresh();
        }
        
        bindItem2(data, holder, paging);
    }

    public void clearItems()
    {
        // Adapter exceptions are swallowed so the empty view is still updated below.
        try
        {
            getAdapter().clearItems();
            specialItemCount = 0;
            applyVisibilityMode(null, null, null);
        }
        catch (Exception e)
        {
        }

        updateEmptyView();

    }

    public void setItems(ArrayList<PagingItem> items)
    {
        // Passing true makes the list a full replacement rather than a partial page.
        replaceItems(items, true);
    }

    public void replaceItems(ArrayList<PagingItem> items, boolean isFullList)
    {
        // A null list means clear, not keep what is shown.
        if(items == null)
        {
            clearItems();
            specialItemCount = 0;
            return;
        }

        try
        {
            getAdapter().setItems(items, isFullList);
            // Reset before recounting so the count describes only the new list; for example, a
            // list with two type -1500 items leaves the count at 2.
            specialItemCount = 0;    // On va recalculer le nombre d'items speciaux
            applyVisibilityMode(null, null, items);
        }
        catch (Exception e)
        {
        }

        updateEmptyView();
    }

    public void addItems(ArrayList<PagingItem> items)
    {
        try
        {
            // The count is not reset here: one special item already present plus two appended
            // gives 3.
            getAdapter().appendItems(items);
            applyVisibilityMode(null, null, items);
        }
        catch (Exception e)
        {
        }

        updateEmptyView();
    }


    public void addItem(PagingItem item)
    {
        try
        {
            getAdapter().addItem(item);
            applyVisibilityMode(item, null, null);
        }
        catch (Exception e)
        {
        }

        updateEmptyView();
    }



    /**
     * INVISIBLE rather than GONE keeps each view's layout space, so swapping between the list and
     * the empty view does not reflow the layout.
     */
    private void updateEmptyView()
    {
        if(getEmptyViewId() != 0 && recyclerView != null && emptyView != null)
        {
            int count = getAdapter().getItemCount();
            boolean empty = count == 0;

            recyclerView.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
            emptyView.setVisibility(empty ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public final void showError(String error)
    {
        // Puts the adapter into its ERROR state with the message, rebuilds its loading row from
        // the current entries, then redraws every row.
        PagingRecyclerAdapter adapter = getAdapter();
        adapter.loadState = PagingRecyclerAdapter.LoadState.ERROR;
        adapter.errorMessage = error;
        adapter.updateLoadingRow(adapter.entries, adapter.entries);
        adapter.notifyDataSetChanged();
    }

    // -1500 : type de vue des items speciaux
    private void applyVisibilityMode(PagingItem addedItem, PagingItem removedItem, ArrayList<PagingItem> allItems)
    {
        // Only the first non-null argument is used: addedItem, then removedItem, then allItems;
        // with all three null, as in clearItems, the count is not touched.
        if(currentMode == null)
            currentMode = VisibilityMode.ALWAYS;

        if(defaultMode == null)
            defaultMode = getVisibilityMode();

        VisibilityMode mode = currentMode;

        if(addedItem != null)
        {
            if(addedItem.viewType == -1500)
            {
                specialItemCount++;
            }
        }
        else if(removedItem != null)
        {
            if(removedItem.viewType == -1500)
            {
                specialItemCount--;
            }
        }
        else if(allItems != null)
        {
            for(PagingItem item : allItems)
            {
                if(item.viewType == -1500)
                {
                    specialItemCount++;
                }
            }
        }

        // Si on a des items spéciaux, forcer le mode de visibilité par défaut
        if(specialItemCount > 0)
            mode = defaultMode;

        // The chosen mode is applied to every adapter entry, not only to the added ones;
        // IF_CLICKABLE copies each entry's retryable flag into visible.
        PagingRecyclerAdapter adapter = getAdapter();
        switch(mode)
        {
            case ALWAYS: // Toujours visible
                for(PagingItem item : adapter.entries)
                    item.visible = true;
                break;
            case IF_CLICKABLE: // Visible seulement si clickable
                for(PagingItem item : adapter.entries)
                    item.visible = item.retryable;
                break;
            case NEVER: // Jamais visible
                for(PagingItem item : adapter.entries)
                    item.visible = false;
                break;
        }

        // A special item in first position always ends up unselected.
        if(adapter.entries.size() > 0 && adapter.entries.get(0).viewType == -1500)
            adapter.entries.get(0).selected = false;
    }
}
