package app.ui;

/**
 * Reply read by FederationResponseHandler: the federation URL (urlfede) is its payload.
 */
public final class FederationResponse extends BaseResponse<String>
{
}
