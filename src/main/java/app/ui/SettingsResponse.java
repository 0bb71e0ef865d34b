/*
 * Response type whose payload is an AsymKeyInfo; it adds no members.
 */
package app.ui;

public final class SettingsResponse extends BaseResponse<AsymKeyInfo>
{
}
