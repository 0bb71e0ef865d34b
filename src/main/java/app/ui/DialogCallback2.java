package app.ui;

/**
 * Both callbacks receive the dialog whose state changed.
 */
public interface DialogCallback2
{
    public void onShown(BaseDialog dialog);

    public void onDismissed(BaseDialog dialog);
}
