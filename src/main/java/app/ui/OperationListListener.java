/*
 * Service callback that receives an OperationList through onResult.
 */
package app.ui;

public interface OperationListListener extends ServiceCallback {
    void onResult(OperationList operations);
}
