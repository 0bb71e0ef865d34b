/*
 * Paging adapter that keeps selectedItems in step with the checked state of its items and pushes
 * the checkbox flags into each bound row. setItems starts a new selection list, appendItems
 * extends it, clearItems empties it and addItem updates it for one item. Items must implement
 * Checkable, or the casts below throw ClassCastException.
 */
package app.ui;

import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class SelectableAdapter extends PagingRecyclerAdapter
{
    public boolean showCheckbox=false;
    public boolean enableCheckbox=true;
    public ArrayList<PagingItem> selectedItems=new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The paging adapter must only create PagingViewHolder holders, or this cast fails.
        PagingViewHolder holder1 = (PagingViewHolder)holder;
        // The flags are applied before super binds the row, and only to content views that
        // implement CheckboxHost.
        if(holder1.contentView instanceof CheckboxHost) {
            ((CheckboxHost) holder1.contentView).setShowCheckbox(showCheckbox);
            ((CheckboxHost) holder1.contentView).setEnableCheckbox(enableCheckbox);
        }
        super.onBindViewHolder(holder, position);
    }

    public SelectableAdapter(Binder binder)
    {
        super(binder);
    }

    @Override
    public final void setItems(ArrayList<PagingItem> items,boolean refresh)
    {
        super.setItems(items,refresh);

        selectedItems=new ArrayList<PagingItem>();
        updateSelection(items);
    }

    @Override
    public final void clearItems()
    {
        super.clearItems();

        selectedItems.clear();
    }

    @Override
    public final void appendItems(ArrayList<PagingItem> items)
    {
        super.appendItems(items);

        updateSelection(items);
    }

    private void updateSelection(ArrayList<PagingItem> items)
    {
        for(PagingItem item:items) {
            Checkable item1=(Checkable)item;
            Object payload=((PagingItem)item1).payload;
            // Only items whose payload is a selectable ContentItem are tracked; all others are
            // ignored even when checked.
            if((payload instanceof ContentItem) && (((ContentItem)payload).isSelectable())) {
                if (item1.isChecked()) {
                    selectedItems.add(item);
                } else
                    selectedItems.remove(item);
            }
        }
    }

    @Override
    public final void addItem(PagingItem item)
    {
        // Unlike updateSelection, this tracks any checked item without looking at its payload, and
        // it does so before super adds the item.
        if (((Checkable) item).isChecked())
            selectedItems.add(item);
        else
            selectedItems.remove(item);

        super.addItem(item);
    }
}
