/*
 * Mutable int box, so one value can be shared and changed by reference.
 */
package app.ui;

public class IntHolder {
   public int value;

   public IntHolder() {
   }

   public IntHolder(int value) {
      this.value = value;
   }
}
