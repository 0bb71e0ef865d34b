/*
 * Turns the recycler fragment into a multi-select list. The adapter is always a
 * CheckableItemAdapter, and each bindItem toggles an item's checked state instead of reaching
 * bindItem2. After every bind or list change, the number of checked items decides which hook runs:
 * onItemsAppeared, onItemsCleared or onItemsChanged.
 */
package app.ui;

import android.widget.Checkable;

import java.util.ArrayList;

public abstract class SelectableListFragment extends BaseRecyclerFragment {

    /**
     * True once at least one item is checked; only checkEmptyState changes it.
     */
    private boolean hasItems = false;

    /**
     * Final, so createContentView in the base class always installs a CheckableItemAdapter.
     */
    @Override
    public final PagingRecyclerAdapter getAdapter()
    {
        if(adapter == null) {
            adapter = new CheckableItemAdapter(this);
            adapter.setHasStableIds(false);
        }

        return adapter;
    }

    @Override
    public final void bindItem(Object data, PagingViewHolder holder, PagingItem item)
    {
        // Case « tout sélectionner »
        if(item.viewType == -5800)
        {
            // The select-all item toggles itself first, and then its new state is applied to every
            // item.
            CheckableItemAdapter adapter = getCheckableAdapter();

            ((Checkable) item).toggle();
            boolean checked = ((Checkable) item).isChecked();
            adapter.setAllChecked(checked);
        }
        else
        {
            // Any other item is toggled at its current adapter position.
            getCheckableAdapter().toggleItem(item, (holder.getAdapterPosition()));
        }

        checkEmptyState();
    }

    @Override
    public final void setItems(ArrayList<PagingItem> items)
    {
        super.setItems(items);

        checkEmptyState();
    }

    @Override
    public final void addItem(PagingItem item)
    {
        super.addItem(item);

        checkEmptyState();
    }
    @Override
    public final void addItems(ArrayList<PagingItem> items)
    {
        super.addItems(items);

        checkEmptyState();
    }


    @Override
    public final void clearItems()
    {
        super.clearItems();

        checkEmptyState();
    }

    private void checkEmptyState()
    {
        // Fires on edges of the checked count: 0 to 1 gives onItemsAppeared, 2 to 0 gives
        // onItemsCleared, and any other case, including 1 to 2 or staying at 0, gives
        // onItemsChanged.
        if(!hasItems && getCheckableAdapter().checkedItems.size() > 0)
        {
            hasItems = true;
            onItemsAppeared();
        }
        else if(hasItems && getCheckableAdapter().checkedItems.size() == 0)
        {
            hasItems = false;
            onItemsCleared();
        }
        else
        {
            onItemsChanged();
        }
    }

    protected final boolean hasItems()
    {
        return hasItems;
    }

    protected void onItemsAppeared()
    {

    }

    protected void onItemsChanged()
    {

    }

    protected void onItemsCleared()
    {

    }

    private CheckableItemAdapter getCheckableAdapter()
    {
        // Repeats the lazy creation so the cast below holds even if this runs before getAdapter.
        if(adapter == null) {
            adapter = new CheckableItemAdapter(this);
            adapter.setHasStableIds(false);
        }

        return (CheckableItemAdapter) adapter;
    }

    protected final int getItemCount2()
    {
        return getCheckableAdapter().checkedItems.size();
    }

    protected final ArrayList<PagingItem> getItems()
    {
        // Returns the adapter's own checkedItems list, so changes made through it change the
        // adapter's state.
        return getCheckableAdapter().checkedItems;
    }

}
