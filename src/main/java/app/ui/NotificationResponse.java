/*
 * Response type whose payload is a TransactionValidation; it adds no members.
 */
package app.ui;

public final class NotificationResponse extends BaseResponse<TransactionValidation> {
}
