/*
 * Re-enables the views under the content root except those recorded in disabledViews, then drops
 * the list so setViewsEnabled stops recording.
 */
package app.ui;

import android.view.View;

public final class EnableViewsRunnable implements Runnable {

   private BaseActivity activity;

   public EnableViewsRunnable(BaseActivity disableViewsActivity) {
      this.activity = disableViewsActivity;
   }

   public final void run() {
      View v = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
      this.activity.setViewsEnabled(v, false);
      this.activity.disabledViews = null;
   }
}
