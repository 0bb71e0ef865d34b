/*
 * Service callback that receives an InsuranceContract through onInsuranceContractReceived.
 */
package app.ui;

public interface InsuranceContractListener extends ServiceCallback {
    void onInsuranceContractReceived(InsuranceContract contract);
}
