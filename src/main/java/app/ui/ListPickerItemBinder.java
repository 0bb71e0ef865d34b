/*
 * For views matched by the simple list picker id, sets the minimum height of the texts_VG group to
 * 0 so it can shrink to its content. A view without that group is left unchanged.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

final class ListPickerItemBinder extends ViewIdMatcher {
    public ListPickerItemBinder() {
        super(new int[]{com.cic_prod.bad.R.id.item_listpicker_simple});
    }

    @Override // app.ui.ViewIdMatcher
    protected final void bind(View view, ContentItem contentItem) {
        Intrinsics.checkNotNullParameter(view, "");
        ViewGroup viewGroup = (ViewGroup) view.findViewById(com.cic_prod.bad.R.id.texts_VG);
        if (viewGroup == null) {
            return;
        }
        viewGroup.setMinimumHeight(0);
    }
}
