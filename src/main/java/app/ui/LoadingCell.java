/*
 * Loading row whose layout is passed to the parent constructor; binding does nothing.
 */
package app.ui;

import android.content.Context;

public final class LoadingCell extends BaseHeaderItem {

    public LoadingCell(Context context) {
        super(context, com.cic_prod.bad.R.layout.common_listitem_loading);
    }

    @Override
    public final void bindItem(Object item, PagingItem listItem) {
    }
}
