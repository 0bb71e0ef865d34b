/*
 * Service callback with a single onUpdate method that takes no arguments.
 */
package app.ui;

public interface UpdateListener extends ServiceCallback {
  void onUpdate();
}
