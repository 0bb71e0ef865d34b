/*
 * Row with no title, the message as its value and an icon; it maps the icon and value view ids and
 * reports 0 for the description.
 */
package app.ui;

import android.graphics.drawable.Drawable;

import com.cic_prod.bad.R;

public final class MessageIconItem extends BaseRow {
  public MessageIconItem(String message, Drawable icon) {
    super(null, message, icon);
  }

  @Override public final int getIconId() { return androidx.media.R.id.icon; }

  @Override public final int getDescriptionId() { return 0; }

  @Override public final int getValueId() { return R.id.message; }
}
