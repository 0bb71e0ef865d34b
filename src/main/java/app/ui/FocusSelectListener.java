/*
 * Mirrors the focus state of an input into the selected state of its label view, so the label's
 * look follows focus.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

final class FocusSelectListener implements View.OnFocusChangeListener {
    private TextView view;

    FocusSelectListener(TextView target) {
        view = target;
    }

    @Override
    public final void onFocusChange(View changedView, boolean hasFocus) {
        view.setSelected(hasFocus);
    }
}
