/*
 * Implements DialogActionListener with empty callbacks; onCancel is final, so subclasses cannot
 * override it.
 */
package app.ui;

public class DialogActionAdapter implements DialogActionListener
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
