/*
 * Service callback that receives StateCounters through onStateCountersReceived.
 */
package app.ui;

public interface ItemHandler extends ServiceCallback {
    void onStateCountersReceived(StateCounters counters);
}
