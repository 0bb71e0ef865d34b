package app.ui;

/**
 * Callback that receives a single String through onText.
 */
public interface TextCallback extends ServiceCallback {
    void onText(String text);
}
