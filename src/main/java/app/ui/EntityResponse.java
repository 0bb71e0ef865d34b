package app.ui;

/**
 * Response type parameterised with a Loan payload.
 */
public final class EntityResponse extends BaseResponse<Loan>
{
}
