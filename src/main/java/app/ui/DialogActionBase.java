/*
 * Abstract no-op DialogActionListener; subclasses may override onDialogEvent and onConfirm, but
 * onCancel is final and empty.
 */
package app.ui;

public abstract class DialogActionBase implements DialogActionListener
{
    @Override
    public void onDialogEvent(BaseDialog dialog)
    {}

    @Override
    public final void onCancel(BaseDialog dialog)
    {}

    @Override
    public void onConfirm(BaseDialog dialog)
    {}
}
