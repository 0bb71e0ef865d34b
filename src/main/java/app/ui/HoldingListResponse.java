/*
 * Response type whose payload is an ArrayList of Criterion values.
 */
package app.ui;

import java.util.ArrayList;

public final class HoldingListResponse extends BaseResponse<ArrayList<Criterion>> {
    public HoldingListResponse(){}
}
