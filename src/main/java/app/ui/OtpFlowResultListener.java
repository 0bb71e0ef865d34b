/*
 * Service callback that receives an OtpFlowResult through onResult.
 */
package app.ui;

public interface OtpFlowResultListener extends ServiceCallback {
    void onResult(OtpFlowResult result);
}
