/*
 * List header cell with up to three text lines, filled one way for a menu entry and another way
 * for a summary item.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public final class ListHeaderView extends CellView {
    public ListHeaderView(Context context) {
        super(context, com.cic_prod.bad.R.layout.re_common_list_header);
    }

    @Override
    public final void bindItem(Object obj, PagingItem pagingItem) {
        // Menu entries use one line, the top label, and the second line is hidden.
        if (obj instanceof MenuEntry) {
            ((TextView) findViewById(com.cic_prod.bad.R.id.list_header_line1)).setText(((MenuEntry) obj).getLibelleTop());
            ((TextView) findViewById(com.cic_prod.bad.R.id.list_header_line2)).setVisibility(8);
        } else if (!(obj instanceof SummaryItem)) {
            // Any other object returns here, so none of the three lines, not even the third, is
            // touched.
            return;
        } else {
            ((TextView) findViewById(com.cic_prod.bad.R.id.list_header_line1)).setText(getContext().getText(2131823947));
            TextView textView = (TextView) findViewById(com.cic_prod.bad.R.id.list_header_line2);
            String tVal1 = ((SummaryItem) obj).infoVal1;
            // A missing value is shown as a dash, giving "caption -" instead of a caption followed
            // by nothing.
            if (tVal1 == null) {
                tVal1 = "-";
            }
            String obj2 = new StringFormatter((CharSequence) "{lib} {val}").put("lib", getContext().getText(2131823941)).put("val", tVal1).build().toString();
            if (TextUtils.isEmpty(obj2)) {
                textView.setVisibility(8);
            } else {
                textView.setText(obj2);
            }
        }
        ((TextView) findViewById(com.cic_prod.bad.R.id.list_header_line3)).setVisibility(8);
    }
}
