/*
 * Text-only row shown as a footnote. createView inflates the footnote layout, writes the text into
 * text_TV if present and calls the bind listener, without BaseRow's buttons, children or click
 * wiring. BaseRow.createView places these rows after a parent's other children. It keeps its own
 * itemView field, which getView returns.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cic_prod.bad.R;

public class FootnoteRow extends BaseRow {

    private String text;
    private int textId;
    private View itemView;

    public FootnoteRow(String text) {
        super(null, null, R.layout.item_generic_footernote);
        this.text = text;
        this.textId = R.layout.item_generic_footernote;
    }

    @Override
    protected final int getLayoutRes() {
        return textId;
    }

    @Override
    public final View getView() {
        return itemView;
    }

    @Override
    public final void bindViews() {
        TextView textView = (TextView) itemView.findViewById(getDescriptionId());
        if (textView != null) textView.setText(text);
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup vg) {
        itemView = inflater.inflate(textId, vg, false);
        TextView textView = (TextView) itemView.findViewById(getDescriptionId());
        if (textView != null) textView.setText(text);
        if (bindListener != null) bindListener.onBind(itemView);
        return itemView;
    }

    @Override
    protected int getDescriptionId() {
        return R.id.text_TV;
    }
}
