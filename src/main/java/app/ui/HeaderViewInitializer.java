/*
 * Runnable that walks the adapter's items to the first section row and builds that row's view with
 * no recycled view or parent. It stores the view as the adapter's header view and hides it. The
 * walk stops at that first section.
 */
package app.ui;

import android.view.View;

public final class
HeaderViewInitializer
  implements Runnable
{
  private SectionListAdapter owner;
  
  public HeaderViewInitializer(SectionListAdapter adapter)
  {
    this.owner = adapter;
  }
  
  @Override
  public final void run()
  {
    int i = 0;
    for (ItemViewBinder binder : this.owner.getItems())
    {
      if (binder.type.equals(ViewType.VIEW_TYPE_SECTION))
      {
        View view = this.owner.getView(i, null, null);
        this.owner.headerView = (ControlLayout)view;
        Object data;
        if (this.owner.stickyItem != null) {
          data = this.owner.stickyItem.data;
        }
        view.setVisibility(View.INVISIBLE);
        return;
      }
      i++;
    }
  }
}
