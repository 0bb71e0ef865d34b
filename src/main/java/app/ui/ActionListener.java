/*
 * Service callback with a single onAction method that takes no arguments.
 */
package app.ui;

public interface ActionListener extends ServiceCallback {
  void onAction();
}
