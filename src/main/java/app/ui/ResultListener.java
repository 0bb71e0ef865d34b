/*
 * Service callback that receives one TreatmentInfo through onResult.
 */
package app.ui;

public interface ResultListener extends ServiceCallback {
    void onResult(TreatmentInfo treatmentInfo);
}
