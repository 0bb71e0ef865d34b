/*
 * Checkable list row using the re_molecule_check_item layout, whose title is the CheckData item's
 * getLibNature; any other item type leaves the row unchanged.
 */
package app.ui;

import android.content.Context;

import com.cic_prod.bad.R;

public final class CheckItemView extends CheckableListItem {
  public CheckItemView(Context context) { super(context); }

  @Override public final int getLayoutResId() { return R.layout.re_molecule_check_item; }

  @Override public final void bindItem(Object item, PagingItem id) {
    if (item instanceof CheckData) setTitle(((CheckData) item).getLibNature());
  }
}
