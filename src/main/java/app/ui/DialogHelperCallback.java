/*
 * Relays dialog visibility to a RequestController: dismissal pops the host activity's back stack,
 * and showing frees the controller's dialog slot and shows any queued dialog.
 */
package app.ui;

public final class DialogHelperCallback implements DialogVisibilityListener {

    private RequestController controller;

    public DialogHelperCallback(RequestController controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismissed(BaseDialog dialog) {
        // The host activity is the fragment's activity when a fragment is set, else the
        // controller's activity; when it is null there is nothing to pop.
        if((controller.fragment != null ? (BaseActivity) controller.fragment.getActivity() : (BaseActivity) controller.activity) != null) {
            BaseActivity baseActivity = (controller.fragment != null ? (BaseActivity) controller.fragment.getActivity() : (BaseActivity) controller.activity);
            baseActivity.runOnUiThread(new PopBackStackRunnable(baseActivity, null));
        }
    }

    @Override
    public final void onShown(BaseDialog dialog) {
        controller.dialogFree = true;
        if(controller.pendingDialog != null) {
            controller.showDialog(controller.pendingDialog);
        }
    }
}
