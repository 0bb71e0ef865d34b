/*
 * Declares two callbacks, onShown and onDismissed, each receiving the BaseDialog concerned.
 */
package app.ui;

public interface DialogVisibilityListener
{
    public void onShown(BaseDialog dialog);

    public void onDismissed(BaseDialog dialog);
}
