/*
 * Choice cell for a list of chat links whose visible label is the escalation group title of the
 * first link only.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cic_prod.bad.R;

import java.util.List;

public final class EscalationChoiceItem extends DisableableCell {
    final List<ChatLink> choices;

    public EscalationChoiceItem(List<ChatLink> list) {
        super(R.layout.re_element_ircc_choice);
        this.choices = list;
    }

    @Override
    public final View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewInflate = super.inflate(layoutInflater, viewGroup);
        TextView textView = (TextView) viewInflate.findViewById(R.id.choice_name);
        // When findViewById returns null the text is left untouched and the view is still
        // returned.
        if (textView != null) {
            List<ChatLink> list = this.choices;
            // An empty list yields null, so the label is cleared instead of throwing; links after
            // the first never affect the text.
            ChatLink first = list.isEmpty() ? null : list.get(0);
            textView.setText(first != null ? first.getEscalationGroupTitle() : null);
        }
        return viewInflate;
    }
}
