/*
 * Builds the risk scale row one cell per output. For an output at the value position, it inflates
 * a text cell, writes the output's value into it, and highlights it when the output is selected.
 * The cell is then placed in risk_scale_row at the output's index among the item's outputs. Other
 * positions, a null item or null outputs return false.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.core.content.ContextCompat;

import com.e_i.bad.views.common.BADTextView;

import java.util.AbstractList;

import kotlin.jvm.internal.Intrinsics;

final class RiskScaleItemBinder extends LayoutActionHandler {
    public RiskScaleItemBinder() {
        super(com.cic_prod.bad.R.layout.item_generic_risk_scale);
    }

    @Override // app.ui.LayoutActionHandler
    protected final boolean onMatch(View view, SpidOutput spidOutput, ContentItem contentItem) {
        Intrinsics.checkNotNullParameter(view, "");
        Intrinsics.checkNotNullParameter(spidOutput, "");
        Context context = MainApplication.instance;
        Intrinsics.checkNotNullExpressionValue(context, "");
        // Cells are inflated and colored with the application context taken from MainApplication,
        // not with the row view's own context.
        Context applicationContext = context.getApplicationContext();
        if (spidOutput.isAtPosition(com.cic_prod.bad.R.id.value)) {
            LayoutInflater from = LayoutInflater.from(applicationContext);
            View inflate = from.inflate(com.cic_prod.bad.R.layout.re_element_risk_scale_text, (ViewGroup) null);
            BADTextView bADTextView = (BADTextView) inflate.findViewById(com.cic_prod.bad.R.id.value);
            Intrinsics.checkNotNullExpressionValue(bADTextView, "");
            bADTextView.setText(spidOutput.getValue());
            // Only selected outputs get the highlight background and text colors; unselected cells
            // keep the colors of the inflated layout.
            if (spidOutput.isSelected()) {
                bADTextView.setBackgroundColor(ContextCompat.getColor(applicationContext, 2131099792));
                bADTextView.setTextColor(ContextCompat.getColor(applicationContext, 2131100099));
            }
            TableRow tableRow = (TableRow) view.findViewById(com.cic_prod.bad.R.id.risk_scale_row);
            if (contentItem != null) {
                AbstractList outputs = contentItem.getOutputs();
                if (outputs != null) {
                    // Example: with outputs [a, b, c] and output b, the index is 1. A row that
                    // already has 3 children gets child 1 replaced; a row with exactly 1 child
                    // gets the new cell appended at index 1.
                    int indexOf = outputs.indexOf(spidOutput);
                    Intrinsics.checkNotNullExpressionValue(tableRow, "");
                    // Replaces the cell at the output's position, if one is there.
                    if (tableRow.getChildCount() > indexOf) {
                        tableRow.removeViewAt(indexOf);
                    }
                    // Because an existing cell is removed first, rebinding the same output
                    // replaces its cell instead of adding a duplicate.
                    tableRow.addView(inflate, indexOf);
                    return true;
                }
            }
        }
        return false;
    }
}
