/*
 * Suggestion cell that writes a status choice's name into the choice_name view when its layout is
 * inflated.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cic_prod.bad.R;

public final class SuggestionItem extends DisableableCell {
    final StatusChoice suggestion;

    public SuggestionItem(StatusChoice statusChoice) {
        super(R.layout.re_element_ircc_suggestion);
        this.suggestion = statusChoice;
    }

    @Override
    public final View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewInflate = super.inflate(layoutInflater, viewGroup);
        TextView textView = (TextView) viewInflate.findViewById(R.id.choice_name);
        if (textView != null) {
            StatusChoice statusChoice = this.suggestion;
            // A null suggestion clears the label instead of throwing; when findViewById returns
            // null the check above skips the text entirely.
            textView.setText(statusChoice != null ? statusChoice.getName() : null);
        }
        return viewInflate;
    }
}
