/*
 * For the progress overview and detail layouts, sends an output at the value or secondaryValue
 * position to the ProgressView with that same id and returns true. Other positions return false.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class ProgressItemBinder extends LayoutActionHandler {
    public ProgressItemBinder() {
        super(com.cic_prod.bad.R.layout.item_generic_progress_overview, com.cic_prod.bad.R.layout.item_generic_progress_detail);
    }

    @Override // app.ui.LayoutActionHandler
    protected final boolean onMatch(View view, SpidOutput spidOutput, ContentItem contentItem) {
        Intrinsics.checkNotNullParameter(view, "");
        Intrinsics.checkNotNullParameter(spidOutput, "");
        // The found view is used without a null check, so the layout must contain a ProgressView
        // with each matched id.
        if (spidOutput.isAtPosition(com.cic_prod.bad.R.id.value)) {
            ((ProgressView) view.findViewById(com.cic_prod.bad.R.id.value)).setValue(spidOutput);
            return true;
        } else if (spidOutput.isAtPosition(com.cic_prod.bad.R.id.secondaryValue)) {
            ((ProgressView) view.findViewById(com.cic_prod.bad.R.id.secondaryValue)).setValue(spidOutput);
            return true;
        } else {
            return false;
        }
    }
}
