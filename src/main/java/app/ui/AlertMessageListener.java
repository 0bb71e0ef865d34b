/*
 * Service callback that receives an AlertMessage result through onResult.
 */
package app.ui;

public interface AlertMessageListener extends ServiceCallback {
    void onResult(AlertMessage message);
}
