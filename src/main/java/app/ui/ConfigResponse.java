/*
 * Response type whose payload is an EnrolmentStatus; it adds no members.
 */
package app.ui;

public final class ConfigResponse extends BaseResponse<EnrolmentStatus>
{
}
