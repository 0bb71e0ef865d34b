/*
 * Link cell that also writes a message into the view with the error id once its layout is
 * inflated. That view is found through a ViewBinder keyed by the Kotlin property reference held in
 * DELEGATED_PROPERTIES. The message therefore only appears after inflate has run.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

public final class ErrorTextCell extends LinkCellItem {
    public static final KProperty1[] DELEGATED_PROPERTIES = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ErrorTextCell.class), "errorTv",
            "getErrorTv()Landroid/widget/TextView;"))};
    private final String message;
    public final ViewBinder errorTvBinder;

    public ErrorTextCell(String text, String message, kotlin.jvm.functions.Function0<kotlin.Unit> onClick) {
        super(com.cic_prod.bad.R.layout.re_molecule_pfm_cgu_cell_link, text, onClick);
        this.message = message;
        errorTvBinder = new ViewBinder<>(com.cic_prod.bad.R.id.error, this);
    }

    @Override
    public final View inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = super.inflate(inflater, parent);
        // The binder is queried only after super.inflate has built the view tree. A layout without
        // the error view skips setting the text.
        TextView errorTv = (TextView) errorTvBinder.findView(DELEGATED_PROPERTIES[0]);
        if (errorTv != null) {
            errorTv.setText(message);
        }
        return view;
    }
}
