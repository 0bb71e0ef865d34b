/*
 * Shows a loader in the locate menu item while work runs: onAction swaps its action view to the
 * loader layout, and onSignal clears it back to the plain item.
 */
package app.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cic_prod.bad.R;

public final class LocateLoadingHandler extends ActionHandler {
    /**
     * Must be assigned before events arrive; while it is null, or when there is no locate item,
     * both handlers do nothing.
     */
    Menu menu;

    @Override
    public final void onAction(LoadingResult errorResponse2) {
        Menu menu = this.menu;
        if (menu != null) {
            MenuItem findItem = menu.findItem(R.id.locate);
            if (findItem != null) {
                findItem.setActionView(R.layout.re_menu_item_loader);
            }
        }
    }

    @Override
    public final void onSignal(StreamResult linkResponse) {
        Menu menu = this.menu;
        if (menu != null) {
            MenuItem findItem = menu.findItem(R.id.locate);
            if (findItem != null) {
                findItem.setActionView((View) null);
            }
        }
    }
}
