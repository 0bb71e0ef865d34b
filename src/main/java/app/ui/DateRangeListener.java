/*
 * Service callback that receives a DateRange through onDateRangeReceived.
 */
package app.ui;

public interface DateRangeListener extends ServiceCallback {
    void onDateRangeReceived(DateRange range);
}
