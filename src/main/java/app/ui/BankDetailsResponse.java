/*
 * Response type whose payload is a single BankDetails value.
 */
package app.ui;

public final class BankDetailsResponse extends BaseResponse<BankDetails> {
  
}
