/*
 * Fills the barcode view of the generic barcode layout one output at a time. An output at the
 * value position sets the barcode's value, one at the type position sets its type, and both return
 * true; any other position returns false.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class BarcodeItemBinder extends LayoutActionHandler {
    public BarcodeItemBinder() {
        super(com.cic_prod.bad.R.layout.item_generic_barcode);
    }

    @Override // app.ui.LayoutActionHandler
    protected final boolean onMatch(View view, SpidOutput spidOutput, ContentItem contentItem) {
        Intrinsics.checkNotNullParameter(view, "");
        Intrinsics.checkNotNullParameter(spidOutput, "");
        if (spidOutput.isAtPosition(com.cic_prod.bad.R.id.value)) {
            BarcodeView barcodeView = (BarcodeView) view.findViewById(com.cic_prod.bad.R.id.barcode_view);
            // A missing barcode_view is skipped silently, but the output still counts as matched.
            if (barcodeView != null) {
                barcodeView.setValue(spidOutput.getValue());
            }
        } else if (spidOutput.isAtPosition(com.cic_prod.bad.R.id.type)) {
            BarcodeView barcodeView2 = (BarcodeView) view.findViewById(com.cic_prod.bad.R.id.barcode_view);
            if (barcodeView2 != null) {
                barcodeView2.setType(spidOutput.getValue());
            }
        } else {
            return false;
        }
        return true;
    }
}
