/*
 * Service callback with a single onComplete method that takes no arguments.
 */
package app.ui;

public interface CompletionListener extends ServiceCallback {
    void onComplete();
}
