/*
 * RecyclerView adapter over a list of PagingItem rows that keeps one trailing loading or error row
 * while a paging listener is set. Row views come from Binder.getItem2 per view type and are
 * wrapped in PagingViewHolder; binding passes each row together with its neighbours. appendItems,
 * setItems and refresh go through updateLoadingRow, which strips the old status row, appends a new
 * one when the listener is ready, and sends the matching change notifications. loadMoreIfNeeded,
 * given the scrolled RecyclerView, asks the listener to prepare more rows near the end of the
 * list. The scroll tracker is linked on attach and dropped on detach.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class
PagingRecyclerAdapter extends RecyclerView.Adapter {

    public enum LoadState {
        IDLE,
        LOADING,
        ERROR
    }

    private Binder binder;
    /**
     * Public and edited in place by the add and remove methods; setItems replaces the list object
     * itself.
     */
    public ArrayList<PagingItem> entries = new ArrayList<>();

    public RecyclerView recyclerView;

    public Preparable pagingListener;
    public String errorMessage;
    /**
     * Null until refresh runs; any value other than ERROR makes updateLoadingRow add a loading row
     * instead of an error row.
     */
    public LoadState loadState;
    public StickyHeaderListener scrollTracker;

    public PagingRecyclerAdapter(Binder binder){
        this.binder = binder;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseItemView item = binder.getItem2(viewType);
        boolean tracksScrolling = false;

        // Only content rows get scroll tracking, and only while a tracker is set.
        if(scrollTracker != null && viewType == PagingItem.VIEW_TYPE_CONTENT){
            tracksScrolling = true;
        }

        return new PagingViewHolder(item, this, tracksScrolling);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;

        if(scrollTracker != null)
            scrollTracker.setRecyclerView(recyclerView);

    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        if(scrollTracker != null) {
            StickyHeaderListener tracker = scrollTracker;
            RecyclerView trackedView = tracker.recyclerView;
            if(trackedView != null)
                trackedView.removeOnScrollListener((RecyclerView.OnScrollListener) tracker);
            tracker.recyclerView = null;
            // The tracker is cleared on detach, so it must be set again before the adapter is
            // reattached.
            scrollTracker = null;
        }
        this.recyclerView = null;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end report view type 0.
        if(entries != null && position < entries.size())
            return entries.get(position).viewType;
        else
            return 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if(position >= entries.size())
            return;




        // Neighbours stay null at the first and last rows, letting bind tell the edges apart.
        PagingItem topPagingItem = null;
        PagingItem bottomPagingItem = null;
        if(position > 0)
            topPagingItem = entries.get(position-1);

        if(position < entries.size() -1)
            bottomPagingItem = entries.get(position+1);

        PagingViewHolder itemHolder = (PagingViewHolder)holder;
        itemHolder.contentView.bind(entries.get(position), topPagingItem, bottomPagingItem, itemHolder, binder);
    }



    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public long getItemId(int position) {

        if(binder instanceof BaseRecyclerFragment){
            PagingItem item = entries.get(position);
        }

        // Always returns -1.
        return -1;
    }


    public void appendItems(ArrayList<PagingItem> newItems){

        // Snapshot taken before adding. updateLoadingRow removes the old status row from this copy
        // too, so with 10 content rows plus a loading row and 5 new rows the copy shrinks to 10
        // and the inserted range starts at 10.
        ArrayList<PagingItem> oldEntries = new ArrayList<>();
        oldEntries.addAll(entries);

        entries.addAll(newItems);
        updateLoadingRow(entries, oldEntries);
        notifyItemRangeInserted(oldEntries.size(), newItems.size());

    }

    public void removeItem(PagingItem item){

        int pos = entries.indexOf(item);

        entries.remove(item);
        notifyItemRemoved(pos);

    }

    public void clearItems(){

        entries.clear();
        notifyDataSetChanged();

    }

    public void addItem(PagingItem item){

        entries.add(item);
        notifyItemInserted(entries.size()-1);

    }




    public void setItems(ArrayList<PagingItem>  items, boolean notify) {

        // Runs on the new list with the current entries as the old list, before the swap, so
        // indexes of the old status row still refer to what is shown.
        updateLoadingRow(items, entries);

        entries = items;

        if(notify)
            notifyDataSetChanged();
    }

    /**
     * Keeps at most one status row at the end of newEntries and notifies the change. A status row
     * present before and after with the same size becomes a change in place if the type matches,
     * or a remove and insert at the last index if it does not. When the sizes differ, the old
     * row's index is removed and the new last index inserted. A removal or insertion alone is
     * notified by itself. Does nothing without a paging listener.
     */
    public final void updateLoadingRow(ArrayList<PagingItem> newEntries, ArrayList<PagingItem> oldEntries){

        if(pagingListener == null)
            return;

        PagingItem toDelete = null;

        // Only the last loading or error row found is removed.
        for(PagingItem item : newEntries){
            if(item.viewType == PagingItem.VIEW_TYPE_LOADING
                    || item.viewType == PagingItem.VIEW_TYPE_LOAD_ERROR)
                toDelete = item;
        }

        if(toDelete != null){
            newEntries.remove(toDelete);
        }

        pagingListener.isReady();

        PagingItem toInsert = null;
        if(pagingListener.isReady()){
            if(loadState == LoadState.ERROR)
                toInsert = new PagingItem(PagingItem.VIEW_TYPE_LOAD_ERROR, errorMessage, true);
            else
                toInsert = new PagingItem(PagingItem.VIEW_TYPE_LOADING, null, false);

            newEntries.add(toInsert);
        }

        if(toDelete != null && toInsert != null){

            if(oldEntries.size() == newEntries.size()){
                if(toInsert.viewType == toDelete.viewType){
                    notifyItemChanged(oldEntries.indexOf(toDelete));
                } else {
                    notifyItemRemoved(newEntries.size()-1);
                    notifyItemInserted(newEntries.size()-1);

                }
            } else {
                notifyItemRemoved(oldEntries.indexOf(toDelete));
                oldEntries.remove(toDelete);
                notifyItemInserted(newEntries.size() - 1);
            }

        } else if(toDelete != null){
            notifyItemRemoved(oldEntries.indexOf(toDelete));
        } else if(toInsert != null){
            notifyItemInserted(newEntries.size()-1);
        }
    }

    /**
     * Throws for any layout manager that is not a LinearLayoutManager.
     */
    final public void loadMoreIfNeeded(RecyclerView rv) {

        if (!(rv.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new RuntimeException("Only LinearLayoutManager is currently compatible with paging");
        }

        int visibleItemCount = rv.getChildCount();
        int totalItemCount = rv.getLayoutManager().getItemCount();

        // Example: 20 rows, 5 children, first visible 13 gives 17 < 18 and calls prepare; first
        // visible 12 gives 17 < 17, so it waits.
        int pastVisiblesItems = ((LinearLayoutManager)rv.getLayoutManager()).findFirstVisibleItemPosition();

        if(pagingListener != null) {
            if (totalItemCount - 3 < visibleItemCount + pastVisiblesItems) { // trigger 3 items before the end

                if (loadState != LoadState.ERROR) {
                    pagingListener.prepare();
                }

            }
        }
    }



    final public void refresh(){

        loadState = LoadState.IDLE;

        if(pagingListener != null && pagingListener.isReady())
            loadState = LoadState.LOADING;

        // The same list is passed as both arguments, so the sizes always match and the status row
        // is treated as swapped in place; a full refresh is notified right after.
        updateLoadingRow(entries, entries);

        notifyDataSetChanged();

        // Runs whenever a listener exists, whether or not it reported ready.
        if(pagingListener != null)
            pagingListener.prepare();
    }

    public static boolean isContentItem(PagingItem item){
        // False for null as well as for loading and error rows.
        return item != null && item.viewType == PagingItem.VIEW_TYPE_CONTENT;
    }


}
