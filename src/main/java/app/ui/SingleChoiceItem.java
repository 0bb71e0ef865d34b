/*
 * Choice cell for one chat link; its label is written into the choice_name view when the layout is
 * inflated.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cic_prod.bad.R;

public final class SingleChoiceItem extends DisableableCell {
    final ChatLink choice;

    public SingleChoiceItem(ChatLink chatLink) {
        super(R.layout.re_element_ircc_choice);
        this.choice = chatLink;
    }

    @Override
    public final View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewInflate = super.inflate(layoutInflater, viewGroup);
        TextView textView = (TextView) viewInflate.findViewById(R.id.choice_name);
        if (textView != null) {
            // choice must be non-null by now, because getLabel is called on it directly.
            textView.setText(this.choice.getLabel());
        }
        return viewInflate;
    }
}
