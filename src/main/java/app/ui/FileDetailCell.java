package app.ui;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Cell wrapping a FileDetailView with its dates shown.
 */
public final class FileDetailCell extends BaseHeaderItem {
  private final FileDetailView detailView;

  public FileDetailCell(Context context) {
    super(context);
    if (FragmentUtils.instance == null) {
      FragmentUtils.instance = new FragmentUtils();
    }

    // true so the execution date rows can be shown in this cell.
    detailView = new FileDetailView(true);

    // inflate the content of the detailView in this instance.
    detailView.createView(LayoutInflater.from(context), this);
    addView(detailView.getView());
  }

  /**
   * The item is ignored. The content always reflects AppManager's current account info.
   */
  @Override public final void bindItem(Object item, PagingItem id) { detailView.bindViews(); }
}
