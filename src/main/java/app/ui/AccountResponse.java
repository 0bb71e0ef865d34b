/*
 * Response type whose payload is a TransactionBundle; it adds no members.
 */
package app.ui;

public final class AccountResponse extends BaseResponse<TransactionBundle> {
}
