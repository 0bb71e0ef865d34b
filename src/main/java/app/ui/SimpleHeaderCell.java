/*
 * Header row using the same layout as SectionHeaderCell, but it only sets the title text and
 * leaves the title's visibility as it was.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

public final class SimpleHeaderCell extends BaseHeaderItem {
    private TextView titleView;

    public SimpleHeaderCell(Context context) {
        super(context);
        setContentView(com.cic_prod.bad.R.layout.item_generic_section_header);
        titleView = (TextView) findViewById(androidx.media.R.id.title);
    }

    @Override
    public final void bindItem(Object item, PagingItem listItem) {
        TextView title = this.titleView;
        title.setText(item.toString());
    }
}
