/*
 * Wraps the fragment's buildForm call in a Runnable so onDetail can post it to the UI thread.
 */
package app.ui;

final class BuildFormRunnable implements Runnable {
  private OrderFormFragment fragment;
  
  BuildFormRunnable(final OrderFormFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run() {
    fragment.buildForm();
  }
}
