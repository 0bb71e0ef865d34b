/*
 * Selectable-item base built with both flags false; it never reports a transaction as a PFM
 * operation.
 */
package app.ui;

import android.content.Context;

public final class NonSelectableItem extends BaseSelectableItem {

    public NonSelectableItem(Context context, int layoutId) {
        super(context, layoutId, false, false);
    }

    @Override
    public final boolean isPfmOperation(Transaction operationList) {
        return false;
    }
}
