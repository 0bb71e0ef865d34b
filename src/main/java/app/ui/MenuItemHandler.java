/*
 * Abstract callback that a subclass implements to handle a selected MenuItem together with an
 * Action.
 */
package app.ui;

import android.view.MenuItem;

public abstract class MenuItemHandler  {
    public abstract void handleMenuItem(MenuItem item, Action action);
}
