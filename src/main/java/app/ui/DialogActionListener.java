package app.ui;

/**
 * The validate and cancel buttons of ConfirmDialogFragment trigger these callbacks.
 */
public interface DialogActionListener extends DialogCallback
{
    public void onCancel(BaseDialog baseDialog);

    public void onConfirm(BaseDialog baseDialog);
}
