/*
 * Service callback that receives an AccountData result through onResult.
 */
package app.ui;

public interface AccountDataListener extends ServiceCallback {
    void onResult(AccountData data);
}
