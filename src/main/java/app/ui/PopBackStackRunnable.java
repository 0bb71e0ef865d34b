/*
 * Performs a back step in code: it finishes the activity when fragmentStack holds one entry or
 * none, otherwise records the current fragment as pendingFragment, pops the back stack
 * synchronously, runs the optional callback and resyncs currentFragment.
 */
package app.ui;

public final class PopBackStackRunnable implements Runnable {

   private BaseActivity activity;
   private Runnable callback;

   public PopBackStackRunnable(BaseActivity activity, Runnable onMain) {
      this.activity = activity;
      this.callback = onMain;
   }

   public final void run() {
      if (this.activity.fragmentStack.size() <= 1) {
         this.activity.finish();
      } else {
         this.activity.pendingFragment = this.activity.getCurrentFragment();
         this.activity.getSupportFragmentManager().popBackStackImmediate();
         if (this.callback != null) {
            this.callback.run();
         }

         this.activity.getCurrentFragment();
      }
   }
}
