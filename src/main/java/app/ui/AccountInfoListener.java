/*
 * Service callback that receives an AccountInfo result through onResult.
 */
package app.ui;

public interface AccountInfoListener extends ServiceCallback {
    void onResult(AccountInfo info);
}
