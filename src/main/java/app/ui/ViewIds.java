/*
 * Hands out view IDs: from API 17 on it uses View.generateViewId, and on older versions it uses a
 * process-wide counter advanced with compare-and-set.
 */
package app.ui;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public final class ViewIds {
   private static final AtomicInteger nextId = new AtomicInteger(1);

   public static int generateId() {
      int id;
      if(Build.VERSION.SDK_INT < 17) {
         int next;
         // Retries when another thread moved the counter first. The returned value is the one
         // before the increment, so the first call yields 1, and IDs cycle through 1..16777215.
         do {
            id = nextId.get();
            next = id + 1;
            // Wraps around after 0x00FFFFFF
            if(next > 16777215) {
               next = 1;
            }
         } while(!nextId.compareAndSet(id, next));

         return id;
      } else {
         id = View.generateViewId();
         return id;
      }
   }
}
