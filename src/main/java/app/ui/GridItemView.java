/*
 * Grid cell for an optics frame: bindItem casts the item to CInsuranceFrame, sets its name and,
 * when present, its thumbnail bitmap.
 */
package app.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cic_prod.bad.R;

public final class GridItemView extends BaseHeaderItem {
  private final TextView textView;
  private final ImageView imageView;

  public GridItemView(Context context) {
    super(context, R.layout.insurance_ioptique_montures_item);

    textView = findViewById(R.id.grid_item_text);
    imageView = findViewById(R.id.grid_item_image);
  }

  @Override public final void bindItem(Object item, PagingItem id) {
    final CInsuranceFrame frame = (CInsuranceFrame) item;
    textView.setText(frame.getName());

    // A null thumbnail leaves the image unchanged, so a reused cell keeps the previous frame's
    // picture.
    if (frame.getThumbnail() != null) {
      imageView.setImageBitmap(frame.getThumbnail());
    }
  }
}
