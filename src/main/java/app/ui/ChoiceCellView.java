/*
 * Disableable cell for one StatusChoice: inflate reuses the parent's inflation, which applies the
 * enabled alpha, and then writes the choice name into choice_name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cic_prod.bad.R;

public final class ChoiceCellView extends DisableableCell {
  final StatusChoice choice;

  public ChoiceCellView(StatusChoice choice) {
    super(R.layout.re_element_ircc_choice);
    this.choice = choice;
  }

  @Override public final View inflate(LayoutInflater inflater, ViewGroup parent) {
    final View result = super.inflate(inflater, parent);

    final TextView textView = result.findViewById(R.id.choice_name);
    if (textView != null) {
      final StatusChoice ch = choice;
      // A null choice sets null text; a layout without choice_name is returned as inflated.
      textView.setText(ch != null ? ch.getName() : null);
    }

    return result;
  }
}
