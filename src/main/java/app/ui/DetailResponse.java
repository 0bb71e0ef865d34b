/*
 * Response type whose payload is a single UserSession.
 */
package app.ui;

public final class DetailResponse extends BaseResponse<UserSession>
{
}
