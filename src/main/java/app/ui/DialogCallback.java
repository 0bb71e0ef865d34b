package app.ui;

/**
 * Root listener type for the dialogs, and ListDialogCallback extends it.
 */
public interface DialogCallback {
    /**
     * @param source Source dialog
     */
    void onDialogEvent(BaseDialog source);
}
