/*
 * Footnote row that sets its layout in its constructor and shows each bound item's string form as
 * its text.
 */
package app.ui;

import android.content.Context;

import com.e_i.bad.views.common.BADTextView;

public final class FootnoteCell extends BaseHeaderItem {
    private BADTextView footnoteText;

    public FootnoteCell(Context context) {
        super(context);
        setContentView(com.cic_prod.bad.R.layout.item_generic_footernote);
        footnoteText = (BADTextView) findViewById(androidx.media.R.id.text);
    }

    @Override
    public final void bindItem(Object item, PagingItem listItem) {
        // The item must be non-null, since toString is called on it directly.
        footnoteText.setText(item.toString());
    }
}
