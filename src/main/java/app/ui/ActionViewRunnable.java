/*
 * Shows or removes a progress view on one item of the activity's options menu, and is posted to
 * the UI thread by updateActionView. The view is inflated from getProgressLayoutId only once, kept
 * in activity.actionView and reused on later runs; an id not found in the menu leaves the menu
 * unchanged.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.MenuItem;

public final class ActionViewRunnable implements Runnable {

   private BaseActivity activity;
   private int menuItemId;
   private boolean showView;

   public ActionViewRunnable(BaseActivity actionViewActivity, int menuItemId, boolean showView) {
      this.activity = actionViewActivity;
      this.menuItemId = menuItemId;
      this.showView = showView;
   }

   public final void run() {
      MenuItem pendingMenuItem = this.activity.optionsMenu.findItem(this.menuItemId);
      if (pendingMenuItem != null) {
         if (this.showView) {
            if (this.activity.actionView == null) {
               LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
               this.activity.actionView = inflater.inflate(this.activity.getProgressLayoutId(), null);
            }

            pendingMenuItem.setActionView(this.activity.actionView);
         } else {
            pendingMenuItem.setActionView(null);
         }
      }
   }
}
