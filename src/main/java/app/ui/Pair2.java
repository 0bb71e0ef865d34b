/*
 * Holds no fields; the constructor takes two objects and keeps neither.
 */
package app.ui;

public final class Pair2 {
   public Pair2(Object first, Object second) {
   }
}
