package app.ui;

/**
 * Callback that receives a single String through showError.
 */
public interface TextCallback extends ServiceCallback {
    void showError(String text);
}
