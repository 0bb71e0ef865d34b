package app.ui;

import android.view.View;

/** The views of the refund examples form that its host shows or hides by mode. */
public final class RefundFormBinding {

    /** The client-information header (contract, formula, name). */
    public final View clientSection;

    public RefundFormBinding(View clientSection) {
        this.clientSection = clientSection;
    }
}
