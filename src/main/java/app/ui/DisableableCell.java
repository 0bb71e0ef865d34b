/*
 * Cell that remembers an enabled flag and mirrors it on its view as the enabled state and the
 * alpha, 1 when enabled and 0.5 when not. Calling setEnabled before the view exists only stores
 * the flag; inflate then applies the stored alpha.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DisableableCell extends BaseItem {
  private boolean enabled = true;

  public DisableableCell(int layoutRes) { super(layoutRes); }

  @Override public final boolean getEnabled() { return enabled; }

  @Override public final void setEnabled(boolean enabled) {
    this.enabled = enabled;

    final View view = super.view;
    if (view != null) view.setEnabled(enabled);
    if (enabled) {
      final View view1 = super.view;
      if (view1 == null) return;
      view1.setAlpha(1F);
    } else {
      final View view1 = super.view;
      if (view1 == null) return;
      view1.setAlpha(0.5F);
    }
  }

  @Override public View inflate(LayoutInflater inflater, ViewGroup parent) {
    final View result = super.inflate(inflater, parent);
    result.setAlpha(enabled ? 1F : 0.5F);

    return result;
  }
}
