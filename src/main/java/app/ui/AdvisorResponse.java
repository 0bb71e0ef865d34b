/*
 * Response type whose payload is typed as CallbackConfig, adding no members.
 */
package app.ui;

public final class AdvisorResponse extends BaseResponse<CallbackConfig> {

}
