/*
 * Disables the views under the window's content root through setViewsEnabled(true), starting a
 * fresh disabledViews list so views already disabled are recorded and stay disabled later.
 */
package app.ui;

import android.view.View;

import java.util.ArrayList;

public final class DisableViewsRunnable implements Runnable {

   private BaseActivity activity;

   public DisableViewsRunnable(BaseActivity disableViewsActivity) {
      this.activity = disableViewsActivity;
   }

   public final void run() {
      this.activity.disabledViews = new ArrayList<>();
      View v = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
      this.activity.setViewsEnabled(v, true);
   }
}
