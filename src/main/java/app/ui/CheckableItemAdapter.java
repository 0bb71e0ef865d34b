/*
 * Recycler adapter that keeps a list of Checkable rows and the subset that is checked in step with
 * the paged item list, with an optional select-all row marked by viewType -5800. Each list
 * mutation first updates checkableItems, the select-all reference and checkedItems, then passes
 * the items to the base adapter. toggleItem and setAllChecked then keep the select-all row in step
 * with the other rows and refresh the views.
 */
package app.ui;

import android.widget.Checkable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;

public final class CheckableItemAdapter extends PagingRecyclerAdapter {

	/**
	 * The first item with viewType -5800 found among the checkable items, or null when there is
	 * none; a second, distinct item with that viewType makes validateSelectAll throw
	 * IllegalArgumentException.
	 */
	private PagingItem selectAllItem;
	private ArrayList<PagingItem> checkableItems = new ArrayList<>();
	/**
	 * Checked rows other than the select-all row; setItems replaces this list object, so a
	 * reference taken earlier stops tracking the adapter.
	 */
	public ArrayList<PagingItem> checkedItems = new ArrayList<>();

	public CheckableItemAdapter(Binder binder){
		super(binder);
	}

	@Override
	public final void setItems(ArrayList<PagingItem> items, boolean notify){
		this.checkedItems = new ArrayList<>();
		this.checkableItems = new ArrayList<>();
		this.selectAllItem = null;
		Iterator<PagingItem> iterator = items.iterator();
		while(iterator.hasNext()){
			PagingItem item = iterator.next();
			if((item instanceof Checkable)){
				this.checkableItems.add(item);
			}
		}
		this.validateSelectAll();
		this.syncSelection(this.checkableItems);
		super.setItems(items, notify);
	}

	@Override
	public final void appendItems(ArrayList<PagingItem> items){
		ArrayList<PagingItem> newCheckables = new ArrayList<>();
		Iterator<PagingItem> iterator = items.iterator();
		while(iterator.hasNext()){
			PagingItem item = iterator.next();
			if((item instanceof Checkable)){
				newCheckables.add(item);
			}
		}

		// Only the new page is synced, but validateSelectAll scans the whole list, so a select-all
		// row in a later page is still found and a second one throws.
		this.checkableItems.addAll(newCheckables);
		this.validateSelectAll();
		this.syncSelection(newCheckables);
		super.appendItems(items);
	}

	@Override
	public final void addItem(PagingItem item){
		// Unlike setItems and appendItems, this path neither looks for a select-all row nor
		// re-evaluates its check.
		if(item instanceof Checkable){
			this.checkableItems.add(item);
			if(((Checkable) item).isChecked()){
				this.checkedItems.add(item);
			}
			else{
				this.checkedItems.remove(item);
			}
		}

		super.addItem(item);
	}

	@Override
	public final void clearItems(){
		this.checkableItems.clear();
		this.checkedItems.clear();
		this.selectAllItem = null;
		super.clearItems();
	}

	@Override
	public final void removeItem(PagingItem item){
		if(item instanceof Checkable){
			this.checkableItems.remove(item);
			this.checkedItems.remove(item);
		}

		// Dropping the reference lets a later list bring its own select-all row without tripping
		// the one-only check.
		if(item.viewType == -5800){
			this.selectAllItem = null;
		}

		super.removeItem(item);
	}

	private void validateSelectAll(){
		try {
			Iterator<PagingItem> iterator = this.checkableItems.iterator();
			while(iterator.hasNext()){
				PagingItem item = iterator.next();
				// Meeting the same object again is accepted; only a different second -5800 item
				// throws.
				if((item.viewType == -5800) && (this.selectAllItem == null)){
					this.selectAllItem = item;
				}
				else if((item.viewType == -5800) && (item != this.selectAllItem)){
					Throwable error;
					try{
						Class[] paramTypes = { String.class };
						Constructor constructorIllegalArgument  =  IllegalArgumentException.class.getDeclaredConstructor(paramTypes);
						Object[] args = { "The list can contain only one item with viewType VIEW_TYPE_SELECT_ALL." };
						error = (Throwable) constructorIllegalArgument.newInstance(args);
					}
					catch(Throwable einv) {
						Throwable cause = einv.getCause();
						if (cause == null) {
							throw einv;
						}
						else {
							throw(cause);
						}
					}
			        throw(error);
				}

				if(!(item instanceof Checkable)){
					Throwable error;
					try{
						Class[] paramTypes = { String.class };
						Constructor constructorIllegalArgument  =  IllegalArgumentException.class.getDeclaredConstructor(paramTypes);
						Object[] args = { "RecyclerItems in your checkable list need to implement Checkable." };
						error = (Throwable) constructorIllegalArgument.newInstance(args);
					}
					catch(Throwable einv) {
						Throwable cause = einv.getCause();
						if (cause == null) {
							throw einv;
						}
						else {
							throw(cause);
						}
					}
			        throw(error);
				}
			}
		}
		catch(Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
	 * A checked select-all row wins and every checkable row gets checked; otherwise each row's own
	 * state is copied into checkedItems and the select-all check is recomputed from the counts.
	 */
	private void syncSelection(ArrayList<PagingItem> items){
		boolean hasSelectAll = this.selectAllItem != null ?  true : false;
		if((!hasSelectAll) || (!((Checkable) this.selectAllItem).isChecked())){
			Iterator<PagingItem> iterator = items.iterator();
			while(iterator.hasNext()){
				PagingItem item = iterator.next();
				if(((Checkable) item).isChecked()){
					this.checkedItems.add(item);
				}
				else{
					this.checkedItems.remove(item);
				}
			}

			this.updateSelectAllCheck(true);
			return;
		}

		this.setAllChecked(true);
	}

	/**
	 * With a select-all row present, unchecking a row clears it and checking may complete it, so
	 * all rows are redrawn; otherwise only the given position is.
	 */
	public final void toggleItem(PagingItem item, int position){
		((Checkable) item).toggle();
		if(((Checkable) item).isChecked()){
			this.checkedItems.add(item);
		}
		else{
			this.checkedItems.remove(item);
		}

		boolean hasSelectAll = this.selectAllItem != null ?  true : false;
		if(hasSelectAll){
			this.updateSelectAllCheck(((Checkable) item).isChecked());
			this.notifyDataSetChanged();
			return;
		}

		this.notifyItemChanged(position);
	}

	/**
	 * Select-all is set too; checkedItems ends holding every other checkable row when checking,
	 * and empty when unchecking.
	 */
	public final void setAllChecked(boolean checked){
		this.checkedItems.clear();
		Iterator<PagingItem> iterator = this.checkableItems.iterator();
		while(iterator.hasNext()){
			PagingItem item = iterator.next();
			((Checkable) item).setChecked(checked);
			if(checked && item.viewType != -5800){
				this.checkedItems.add(item);
			}
		}

		this.notifyDataSetChanged();
	}

	private void updateSelectAllCheck(boolean checked){
		boolean hasSelectAll = this.selectAllItem != null ?  true : false;
		if(hasSelectAll){
			// The select-all item counts as checkable but is never kept among the checked items
			((Checkable) this.selectAllItem).setChecked(checked && this.checkableItems.size() == this.checkedItems.size() + 1);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
