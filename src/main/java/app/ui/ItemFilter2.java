/*
 * Filters a sectioned list for a SectionListAdapter. Only VIEW_TYPE_1 to VIEW_TYPE_9 items are
 * tested with the subclass's matches. Every other non-section item is kept, and each section
 * header is kept only above its first match. The result is then swapped into the adapter under the
 * adapter's lock.
 */
package app.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A filter allowing items filtering
 * @see ItemViewBinder
 */
public abstract class ItemFilter2 extends Filter {

  /**
   * The adapter receives the results in publishResults.
   */
  private final SectionListAdapter adapter;

  @SuppressWarnings("unchecked")
  public ItemFilter2(final ArrayList<ItemViewBinder> items, final SectionListAdapter adapter) {
    // The list is copied when the filter is built, so later adds or removes on the caller's list
    // do not change what is filtered.
    this.items = (ArrayList<ItemViewBinder>) items.clone();
    this.adapter = adapter;
  }

  protected abstract boolean matches(final ItemViewBinder item, final CharSequence constraint);

  private ArrayList<ItemViewBinder> items;

  @Override
  protected FilterResults performFiltering(final CharSequence constraint) {

    final FilterResults results = new FilterResults();
    final ArrayList<ItemViewBinder> filteredItems = new ArrayList<ItemViewBinder>();

    boolean hasResult = false;
    // Holds the most recent section header that has not yet been written out. A header with no
    // matching item under it is dropped.
    ItemViewBinder lastSection = null;

    for (final ItemViewBinder item : items) {

      if (ViewType.VIEW_TYPE_SECTION.equals(item.viewType)) {
        lastSection = item;
      }
      else {
        // Only these nine types are tested against the constraint. For example, a VIEW_TYPE_10 row
        // or a header is always kept and never sets hasResult.
        final HashSet<ViewType> filterableTypes = new HashSet<ViewType>();
        filterableTypes.add(ViewType.VIEW_TYPE_1);
        filterableTypes.add(ViewType.VIEW_TYPE_2);
        filterableTypes.add(ViewType.VIEW_TYPE_3);
        filterableTypes.add(ViewType.VIEW_TYPE_4);
        filterableTypes.add(ViewType.VIEW_TYPE_5);
        filterableTypes.add(ViewType.VIEW_TYPE_6);
        filterableTypes.add(ViewType.VIEW_TYPE_7);
        filterableTypes.add(ViewType.VIEW_TYPE_8);
        filterableTypes.add(ViewType.VIEW_TYPE_9);
        if (! filterableTypes.contains(item.viewType)) {
          filteredItems.add(item);
        }
        else if (matches(item, constraint)) {

          // Trace for [S1, A, B, S2, C] where A and C match: the output is [S1, A, S2, C], with B
          // dropped.
          if (lastSection != null) {
            filteredItems.add(lastSection);
          }
          filteredItems.add(item);

          hasResult = true;
          // the section is only added before its first matching item
          lastSection = null;
        }
      }
    }

    if (! hasResult) {
      // When nothing matched, a single VIEW_TYPE_EMPTY row is appended. This can happen even when
      // kept non-filterable rows are already in the list.
      filteredItems.add(new ItemViewBinder(ViewType.VIEW_TYPE_EMPTY, null, false));
    }

    results.count = filteredItems.size();
    results.values = filteredItems;

    return results;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void publishResults(final CharSequence constraint, final FilterResults results) {
    // The adapter's lock is taken twice on the same thread. Java monitors are reentrant, so this
    // does not block.
    synchronized (this.adapter.lock) {
      final SectionListAdapter adapter = this.adapter;
      final ArrayList<ItemViewBinder> values = (ArrayList<ItemViewBinder>) results.values;
      synchronized (adapter.lock) {
        adapter.setItems(values);
        // The adapter's item list is replaced by the filtered list itself, not a copy.
        adapter.items = values;
        adapter.lastPosition = -1;
        // The UI-thread refresh is posted only when a host exists, has an activity and is enabled.
        // The direct call below runs in every case.
        if (! (adapter.host == null || adapter.host.getActivity2() == null || ! adapter.host.isEnabled())) {
          adapter.host.getActivity2().runOnUiThread(new Runnable() {

            @Override
            public void run() {
              adapter.notifyDataSetChanged();
            }

          });
        }
        adapter.notifyDataSetChanged();
      }
    }
  }
}
