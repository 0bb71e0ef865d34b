package app.ui;

/**
 * Listener of a date picker: confirm and cancel come as dialog actions, and the picker's
 * dismissal is passed on to onDismiss.
 */
public abstract class DateCallback implements DialogActionListener, DialogVisibilityListener {
    public abstract void onDismiss(BaseDialog dialog);

    @Override
    public void onDialogEvent(BaseDialog dialog) {}

    @Override
    public void onShown(BaseDialog dialog) {}

    @Override
    public void onDismissed(BaseDialog dialog) {
        onDismiss(dialog);
    }
}
