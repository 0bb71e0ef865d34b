/*
 * Listener attached to order error dialogs. When a dialog is dismissed and the activity reached
 * through fragment.selector.fragment still exists, it posts a PopBackStackRunnable to that
 * activity's UI thread. Showing a dialog does nothing.
 */
package app.ui;

final class OrderDialogCallback implements DialogVisibilityListener {
  private OrderFormFragment fragment;
  
  OrderDialogCallback(final OrderFormFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void onDismissed(final BaseDialog dialog) {
    // A null activity means the fragment is detached, so there is no host to run on and the
    // dismissal is ignored.
    if (fragment.selector.fragment.getActivity() != null) {
      BaseActivity host = (BaseActivity) fragment.selector.fragment.getActivity();
      
      host.runOnUiThread(new PopBackStackRunnable(host, null));
    }
  }
  
  @Override
  public void onShown(final BaseDialog dialog) {}
}
