package app.ui;

import java.util.ArrayList;

/**
 * Typed response of ENCCPT2 whose payload is the list of the account's cards for the month.
 */
public final class CardListResponse extends BaseResponse<ArrayList<CardAccount2>> {
    public CardListResponse(){}
}
