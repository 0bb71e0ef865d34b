/*
 * Response type whose payload is a list of CardAccount2 entries.
 */
package app.ui;

import java.util.ArrayList;

public final class CardAccountListResponse extends BaseResponse<ArrayList<CardAccount2>> {
  
}
