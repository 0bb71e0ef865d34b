/*
 * Runs an OtpDeliveryFragment.DeliveryClickListener for one backup method, passing a null view,
 * which that listener never reads.
 */
package app.ui;

final class DeliveryMethodRunnable
  implements Runnable
{
  private OtpDeliveryFragment outer;
  private BackupDeliveryMethod method;
  
  DeliveryMethodRunnable(OtpDeliveryFragment outer, BackupDeliveryMethod method)
  {
    this.outer = outer;
    this.method = method;
  }
  
  public final void run()
  {
    outer.new DeliveryClickListener(method).onClick(null);
  }
}
