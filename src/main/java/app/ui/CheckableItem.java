/*
 * Adds a mutable checked flag to a paging item so a list row can implement Android's Checkable.
 */
package app.ui;

import android.widget.Checkable;

public class CheckableItem extends PagingItem implements Checkable {

  private boolean checked;

  public CheckableItem(final int itemViewId, final Object object, final boolean checked) {
    // The three-argument form passes enabled as true.
    this(itemViewId, object, checked, true);
  }

  public CheckableItem(final int itemViewId, final Object object, final boolean checked, final boolean enabled) {
    super(itemViewId, object, enabled);
    this.checked = checked;
  }

  @Override
  public void setChecked(final boolean checked) {
    this.checked = checked;
  }

  @Override
  public boolean isChecked() {    
    return this.checked;
  }

  @Override
  public void toggle() {
    // Flips the flag. Two toggles restore the starting state.
    this.checked = !this.checked;
  }
}
