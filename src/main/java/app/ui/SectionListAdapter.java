/*
 * ListView adapter over ItemViewBinder rows, including section rows, checkbox and seek bar rows,
 * and a trailing loading row while a PagingController.Loader is set. getView builds rows from the
 * host's ControlLayout and tags checkboxes and seek bars with the row position, so their callbacks
 * write back into the matching binder. onScroll finds the nearest section at or above the first
 * visible row and keeps headerView and stickyItem for it. notifyDataSetChanged refreshes the
 * loading row, posts the real notification to the UI thread through run, and marks every item
 * dirty. Text changes and getFilter share one lazily made ItemFilter over the same items list.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class
SectionListAdapter extends BaseAdapter implements ListAdapter, AbsListView.OnScrollListener, Filterable, TextWatcher, ServiceCall, SeekBarListener, Runnable {
    
    private ItemFilter2 filter;
	/**
	 * Filled with the constructor list's elements; getItems hands out this same list object.
	 */
	public ArrayList<ItemViewBinder> items = new ArrayList();
	
	private PagingController.Loader loader;
	/**
	 * -1 means no section row lies at or above the first visible row.
	 */
	public int stickyIndex = -1;
	/**
	 * Package-private, so HeaderViewInitializer can read it and set headerView.
	 */
	ItemViewBinder stickyItem = null;
	ControlLayout headerView;
	
	public final ScreenHost host;
	
	/**
	 * Keyed by view type; the latest created row of a type overwrites the earlier entry.
	 */
	private final HashMap<ViewType, Drawable> headerBackgrounds = new HashMap<>();
	private final HashMap<ViewType, Drawable> footerBackgrounds = new HashMap<>();
	/**
	 * Fallback item background when the host's layout has none.
	 */
	private Drawable defaultBackground = null;

	private AbsListView.OnScrollListener scrollListener = null;

    
    public
    SectionListAdapter(ArrayList<? extends ItemViewBinder> items, ScreenHost host) {
        super();

        this.items.addAll(items);
        this.host = host;
		defaultBackground = host.getIcon();
    }

	/**
	 * Edits the given list in place: drops the last paging-type row and appends a fresh loading
	 * row while the loader has more pages. Does nothing without a loader.
	 */
	public final void refreshLoadingItem(ArrayList<ItemViewBinder> listWithLoading){

		synchronized (lock){

			if(loader == null)
				return;
			
			ItemViewBinder toDelete = null;
			
			for(ItemViewBinder viewBinder : listWithLoading){
				if(viewBinder.type.isPagingViewType())
					toDelete = viewBinder;
			}
			
			if(toDelete != null){
				listWithLoading.remove(toDelete);
			}
			
			if(loader.hasMorePages()){
				listWithLoading.add(new ItemViewBinder(ViewType.VIEW_TYPE_LOADING, null, false));
			}
		}
	}
	
	/**
	 * Instance field initializers all run before the constructor body, so lock exists before any
	 * method uses it even though it is declared later.
	 */
	public Object lock = new Object();

	public final ArrayList<ItemViewBinder> getItems() {
		synchronized (lock){
			return items;
		}
	}

	@Override
	public final int getCount() {
		return getItems().size();
	}

	@Override
	public final Object getItem(int i) {

		if(i >= getItems().size() || i < 0)
			return null;

		return getItems().get(i);
	}

	@Override
	public final long getItemId(int i) {
		// Always 0; hasStableIds returns false to match.
		return 0;
	}
	
	@Override
	public final int getItemViewType(int position) {
		// The enum ordinal is the view type; getViewTypeCount returns the number of constants, so
		// every ordinal is below the count.
		return getItems().get(position).type.ordinal();
	}
	
	@Override
	public final int getViewTypeCount() {
		return ViewType.values().length;
	}
	
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		synchronized (lock){

			final ItemViewBinder currentItem = (ItemViewBinder) getItem(position);

			// A new view is made only when none is recycled: section and disabled rows use the
			// host layout directly; enabled rows are wrapped in BaseItemView with the layout's
			// item background, else the default one, else left bare.
			if(convertView==null){
				
				ViewType type =  ((ItemViewBinder)getItem(position)).type;
				ControlLayout backgrounds = host.getProvider();
				headerBackgrounds.put(type,  backgrounds.headerBackground);
				footerBackgrounds.put(type,  backgrounds.footerBackground);
				
				// Children cannot take focus, so focus stays with the list row.
				if(backgrounds instanceof ViewGroup)
				((ViewGroup)backgrounds).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);


				if(currentItem.type == ViewType.VIEW_TYPE_SECTION){

					convertView = backgrounds;

				}else if(!(currentItem.enabled)){
					convertView = backgrounds;
				}else{
					if(backgrounds.itemBackground != null)
						convertView = new BaseItemView(host.getActivity2(), backgrounds, backgrounds.itemBackground);
					else if(defaultBackground!=null)
						convertView = new BaseItemView(host.getActivity2(), backgrounds, defaultBackground);
					else
						convertView = backgrounds;

				}
			}
			
			{
				ControlLayout container = convertView instanceof ControlLayout ? (ControlLayout)convertView : null;
				
				CompoundButton checkbox = container != null ? container.checkBox : null;
				if(checkbox==null)
					checkbox = (CompoundButton) convertView.findViewById(R.id.main_CB);
				
				if(checkbox!=null){
					// Cleared first so that restoring the stored state on a recycled view does not
					// fire onCheckedChanged with the previous row's position.
					checkbox.setOnCheckedChangeListener(null);
					checkbox.setChecked(currentItem.checked);
					// The tag is the row position that the callbacks map back to a binder.
					checkbox.setTag(position);
					checkbox.setOnCheckedChangeListener(this);
				}
			}

			{
				ControlLayout container = convertView instanceof ControlLayout ? (ControlLayout)convertView : null;

				SeekBar seekBar = container != null ? container.seekBar : null;

				if(seekBar==null)
					seekBar = (SeekBar) convertView.findViewById(R.id.main_SB);

				if(seekBar!=null){
					seekBar.setTag(position);
					seekBar.setOnSeekBarChangeListener(this);
				}
			}

			// A BaseItemView wrapper is unwrapped to its content; any other view must be a
			// ControlLayout or the cast throws.
			ControlLayout container = (convertView instanceof BaseItemView) ? ((BaseItemView)convertView).content : (ControlLayout) convertView;

			container.setTag(currentItem.tag);

			// rebind only when the data changed or the item was marked dirty
			if(container.boundData != currentItem.data || currentItem.dirty) {
				container.boundData = currentItem.data;
				currentItem.dirty = false;
			}

			if(currentItem instanceof ExpandableItem){
				((ControlLayout) convertView).setClipChildren(false);
				((ControlLayout) convertView).setClipToPadding(false);


				View expandingLayout = container.findViewById(R.id.expanding_layout);
				if (expandingLayout != null) {
					int originHeight = convertView.getMeasuredHeight();
					expandingLayout.setVisibility(View.GONE);
					Animator animator = ExpandableItem.createAnimator();
					if(animator != null) {
						animator.setDuration(0);
						animator.start();

					}
				}
			} else {
				int height = convertView.getMeasuredHeight();
			}

			// Queued animators run once on this row's view, then the list is replaced with an
			// empty one so later getView calls do not replay them.
			List<ObjectAnimator> animations = currentItem.animators;
			if (animations != null && !animations.isEmpty()) {
				for (ObjectAnimator animator : animations) {
					animator.setTarget(convertView);
					animator.start();
				}
				currentItem.animators = new ArrayList<>();
			}

			return convertView;
		}
	}
	
	@Override
	public final boolean isEmpty() {
		return getItems().size()==0;
	}

	@Override
	public final boolean isEnabled(int position) {
		ItemViewBinder currentItem = getItems().get(position);
		return currentItem.enabled;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		// False makes ListView consult isEnabled for each row.
		return false;
	}

	@Override
	public final void notifyDataSetChanged() {

		// The loading row is adjusted before notifying, so the new count includes it.
		refreshLoadingItem(getItems());
		
		// With an activity the base notification is posted to the UI thread through run; otherwise
		// it runs on the calling thread.
		if(host.getActivity2() != null)
			host.getActivity2().runOnUiThread(this);
		else
			super.notifyDataSetChanged();

		ArrayList<ItemViewBinder> items = getItems();


		// Marking every item dirty makes getView copy its data into the row even when the data
		// object is unchanged.
		if(items!=null && !items.isEmpty()) {
			for (ItemViewBinder binder : items)
				binder.dirty = true;

		}
	}



	private ServiceCall checkedListener;

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
		((ItemViewBinder)getItem((Integer)compoundButton.getTag())).checked = b;


		if(this.checkedListener != null)
			this.checkedListener.onCheckedChanged(compoundButton, b);
	}
	
	private SeekBarListener seekBarListener;

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

		ItemViewBinder item = ((ItemViewBinder)getItem((Integer)seekBar.getTag()));
		
		// Only user changes are stored; for programmatic changes the listener gets the stored
		// progress, not the bar's value.
		if(b){
			item.progress = progress;
		}
		
		if(seekBarListener!=null){
			seekBarListener.onProgressChanged(seekBar, item.progress, b);

			if(seekBarListener.getValueView()!= null)
				seekBarListener.getValueView().setText(seekBarListener.getLabel());

		}
	}


	/**
	 * Returns null, so when this adapter is itself the listener no value label is updated.
	 */
	@Override
	public final TextView getValueView() {
		return null;
	}


	@Override
	public final String getLabel() {
		return null;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		if(seekBarListener!=null)
			seekBarListener.onStartTrackingTouch(seekBar);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		if(seekBarListener!=null)
			seekBarListener.onStopTrackingTouch(seekBar);
	}



	private int lookAhead = 3;
	private int firstVisible = 0;


	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// Kept for the child loop below, which maps child index i to item firstVisible + i.
		firstVisible = firstVisibleItem;
		int sectionAt = -1;

		// Nothing is tracked while the host is disabled or the list is empty, but the outer
		// listener still gets the event.
		if(!host.isEnabled() || getItems().size() == 0){



		}else{

			// nearest section at or above the first visible row
			for(int i = firstVisibleItem; i >= 0; i--){
				if(getItems().get(i).type.equals(ViewType.VIEW_TYPE_SECTION)){
					sectionAt = i;
					break;
				}
			}

			// Example: scrolling from row 5 under a section at 2 to row 12 under a section at 10
			// gives sectionAt 10, so stickyIndex becomes 10 and stickyItem follows.
			if(sectionAt != -1 && sectionAt != stickyIndex){
				stickyIndex = sectionAt;

				// The header view is rebuilt only when none exists, the host view is null, or its
				// class differs from the current header's.
				if(headerView == null || host.getView2() == null || !host.getView2().getClass().equals(headerView.getClass()) ){
					headerView = (ControlLayout) getView(sectionAt, null, null);
				}
				stickyItem = (ItemViewBinder)getItem(stickyIndex);

			} else if(sectionAt == -1){
				stickyIndex = -1;
			}

			if(headerView != null){

				if(sectionAt != -1){

					// Visible section rows other than the sticky one are shown; the sticky
					// section's own row is shown only when its bottom is at or below the header
					// height.
					for(int i = 0; i < absListView.getChildCount(); i++){

						if(firstVisible+i <  getItems().size() ) {

							ItemViewBinder viewBinder = (ItemViewBinder) getItems().get(firstVisible + i);

							if (viewBinder != null && viewBinder.type.equals(ViewType.VIEW_TYPE_SECTION)) {

								if (viewBinder != this.stickyItem) {
									if (absListView.getChildAt(i).getTop() <= headerView.getMeasuredHeight()) {

										int top = headerView.getMeasuredHeight() - absListView.getChildAt(i).getTop();

									}

									absListView.getChildAt(i).setVisibility(View.VISIBLE);
								}else {
									if (absListView.getChildAt(i).getBottom() >= headerView.getMeasuredHeight()) {

										int top = headerView.getMeasuredHeight() - absListView.getChildAt(i).getTop();

										absListView.getChildAt(i).setVisibility(View.VISIBLE);
									}
								}


							}


						}

					}
				}
			}

		}

		// Forwarded after this adapter's own tracking, with the same arguments.
		if(scrollListener != null){
			scrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}


	@Override
	public final void onScrollStateChanged(AbsListView absListView, int i) {
		if(scrollListener != null){
			scrollListener.onScrollStateChanged(absListView, i);
		}
	}


	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public final void afterTextChanged(Editable editable) {

		// Made on first use and shared with getFilter, over the live items list.
		if(filter == null){
			filter = new ItemFilter(getItems(), this);
		}
		
		filter.filter(editable);
	}

	@Override
	public final Filter getFilter() {
		if(filter == null){
			filter = new ItemFilter(getItems(), this);
		}
		return filter;
	}



	@Override
	public final void run() {
		// Calls the base method directly, so the override's loading-row refresh and posting are
		// not run again.
		super.notifyDataSetChanged();
	}
}
