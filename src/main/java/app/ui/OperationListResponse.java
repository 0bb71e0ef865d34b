/*
 * Response type whose payload is an ArrayList of Account values.
 */
package app.ui;

import java.util.ArrayList;

public final class OperationListResponse extends BaseResponse<ArrayList<Account>> {
    public OperationListResponse(){}
}
