/*
 * Marks the activity's enter animation as done and empties pendingCallbacks; it runs on the main
 * thread from onEnterAnimationComplete or the fallback timer in onCreate.
 */
package app.ui;

import java.util.Iterator;

final class ResumeRunnable implements Runnable {

   private BaseActivity activity;


   ResumeRunnable(BaseActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      this.activity.animationDone = true;
      Iterator<Object> iterator = this.activity.pendingCallbacks.iterator();

      while(iterator.hasNext()) {
         Object callback = iterator.next();
      }

      this.activity.pendingCallbacks.clear();
   }
}
