package app.ui;

/**
 * Response whose payload type is DeliveryResult; it adds no members.
 */
public final class EnrolmentResponse extends BaseResponse<DeliveryResult> {
    
    
}
