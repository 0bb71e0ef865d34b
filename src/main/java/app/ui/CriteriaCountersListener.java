/*
 * Service callback that receives a CriteriaCounters result through onResult.
 */
package app.ui;

public interface CriteriaCountersListener extends ServiceCallback {
    void onResult(CriteriaCounters counters);
}
