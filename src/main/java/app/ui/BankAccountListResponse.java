/*
 * Response type whose payload is a list of BankAccount entries.
 */
package app.ui;

import java.util.ArrayList;

public final class BankAccountListResponse extends BaseResponse<ArrayList<BankAccount>> {
  
}
