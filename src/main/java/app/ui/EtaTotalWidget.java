/*
 * Key-value row whose title is an EtaStatus label followed by its total in parentheses, such as
 * "label (12)". Items of any other type leave the title unchanged.
 */
package app.ui;

import android.content.Context;

public final class EtaTotalWidget extends KeyValueRowView {
    @Override
    public final void bindItem(Object obj, PagingItem pagingItem) {
        if (obj instanceof EtaStatus) {
            setTitle(new StringFormatter("{lib} ({total})").put("lib", ((EtaStatus) obj).getLibEta()).put("total", ((EtaStatus) obj).getTotal()).build().toString());
        }
    }

    public EtaTotalWidget(Context context) {
        super(context);
    }
}
