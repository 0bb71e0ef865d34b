package app.ui;

/**
 * Response whose payload type is TransactionResult; it adds no members.
 */
public final class LocationResponse extends BaseResponse<TransactionResult> {

}
