/*
 * Response type whose payload is an EnrolmentResult; it adds no members.
 */
package app.ui;

public final class ServiceResponse extends BaseResponse<EnrolmentResult>
{
}
