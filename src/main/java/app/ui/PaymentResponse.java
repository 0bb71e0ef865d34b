/*
 * Response type whose payload is a ChannelBlock; it adds no members.
 */
package app.ui;

public final class PaymentResponse extends BaseResponse<ChannelBlock> {
}
