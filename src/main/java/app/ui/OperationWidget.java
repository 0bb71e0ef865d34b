/*
 * List item for one transaction. The base class inflates the operation layout, and inflate fills
 * the amount, display label and short date from the Transaction, then optionally reveals a
 * divider. Each view is looked up in the inflated layout and skipped if absent, so layout variants
 * without a given view still bind.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.e_i.bad.views.common.BADTextView;

public final class OperationWidget extends BaseItem {
    private final Transaction operation;
    private final boolean showDivider;

    public OperationWidget(Transaction transaction, boolean z, View.OnClickListener onClickListener) {
        super(com.cic_prod.bad.R.layout.re_molecule_widget_operation);
        this.operation = transaction;
        this.showDivider = z;
        // The click listener is registered through the base item at construction, before any
        // inflation happens.
        setOnClickListener(onClickListener);
    }

    @Override
    public final View inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = super.inflate(layoutInflater, viewGroup);
        BADTextView bADTextView = (BADTextView) inflate.findViewById(com.cic_prod.bad.R.id.amount);
        if (bADTextView != null) {
            // The amount is formatted through the ONLY_POSITIVE sign filter rather than shown as a
            // raw value.
            bADTextView.setAmount(this.operation.getAmount(), Money2.SignFilter.ONLY_POSITIVE);
        }
        TextView textView = (TextView) inflate.findViewById(com.cic_prod.bad.R.id.label);
        if (textView != null) {
            // The label text comes from TransactionLabelParser rather than straight from a
            // transaction field.
            textView.setText((CharSequence) TransactionLabelParser.getDisplayText(this.operation));
        }
        TextView textView2 = (TextView) inflate.findViewById(com.cic_prod.bad.R.id.date);
        if (textView2 != null) {
            textView2.setText((CharSequence) this.operation.getDate().format(SmartDate.NUMERICAL_SEPARATED_DAY_MONTH_DATE_FORMATTER));
        }
        // The divider is only ever made visible here, never hidden, so its default state comes
        // from the layout.
        if (this.showDivider) {
            View divider = inflate.findViewById(com.cic_prod.bad.R.id.lisa_divider);
            if (divider != null) {
                divider.setVisibility(0);
            }
        }
        return inflate;
    }
}
