/*
 * Response type whose payload is a MailStatus.
 */
package app.ui;

public final class ReceiptResponse extends BaseResponse<MailStatus> {
    public ReceiptResponse(){}
}
