/*
 * Response type whose payload is a single CreditCard value.
 */
package app.ui;

public final class CreditCardResponse extends BaseResponse<CreditCard> {
  
}
