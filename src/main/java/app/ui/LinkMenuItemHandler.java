/*
 * Hides a menu item when its action's link URL starts with the contact destination scheme, with
 * the true flag passed to the comparison, and the IRCC feature flag is on. Actions without a link
 * or URL, and a null menu item, leave the item as it is.
 */
package app.ui;

import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;

public final class LinkMenuItemHandler extends MenuItemHandler {
    @Override // app.ui.MenuItemHandler
    public final void handleMenuItem(MenuItem menuItem, Action action) {
        Intrinsics.checkNotNullParameter(action, "");
        LinkItem link = action.getLink();
        if (link != null) {
            boolean z = false;
            String url = link.getUrl();
            if (url != null && StringUtils.startsWith(url, Destination.CONTACT.getScheme(), true) && FeatureFlags.hasIrccFeature(Boolean.TRUE)) {
                z = true;
            }
            // Nothing here ever sets the item visible again, so an item once hidden stays hidden.
            if (z && menuItem != null) {
                menuItem.setVisible(false);
            }
        }
    }
}
