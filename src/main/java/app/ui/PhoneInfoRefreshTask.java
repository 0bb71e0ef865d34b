/*
 * Rebuilds a PhoneInfoFragment's views through populateViews when posted to the UI thread.
 */
package app.ui;

final class PhoneInfoRefreshTask
  implements Runnable
{
  private PhoneInfoFragment outer;
  
  PhoneInfoRefreshTask(PhoneInfoFragment outer)
  {
    this.outer = outer;
  }
  
  public final void run()
  {
    outer.populateViews();
  }
}
