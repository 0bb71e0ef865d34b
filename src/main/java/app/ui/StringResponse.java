package app.ui;

/**
 * Response type whose payload is a String, filled by StringResponseHandler.
 */
public final class StringResponse extends BaseResponse<String>
{
}
