package app.ui;

/** The reply of a device action (OtpDeliveringParser): its objects are the new delivery result. */
public final class ContactResponse extends BaseResponse<DeliveryResult>
{
}
