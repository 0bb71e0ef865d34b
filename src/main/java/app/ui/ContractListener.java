package app.ui;

/** Receives the health insurance contract of a member. */
public interface ContractListener extends ServiceCallback {
    void onResult(InsuranceContract contract);
}
