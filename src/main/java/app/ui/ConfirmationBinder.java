/*
 * Binds the generic title layout by handing the whole item to its confirmation view; views without
 * that child are left untouched.
 */
package app.ui;

import android.view.View;

import com.cic_prod.bad.R;

final class ConfirmationBinder extends LayoutHandler {

    @Override
    protected final void bind(View view, ContentItem item) {
        SpidItemView2 confirmationView = view.findViewById(R.id.confirmation_view);

        if (confirmationView != null) {
            confirmationView.setSpidItem(item);
        }

    }

    public ConfirmationBinder() {
        super(new int[]{R.layout.item_generic_title});
    }
}
