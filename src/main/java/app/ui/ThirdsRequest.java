/*
 * Requests the list of thirds at service version 2, and uses a new ThirdsHandler both as the
 * parser and as the typed response.
 */
package app.ui;

import com.cic_prod.bad.R;

/**
 * Request the list of thirds.
 */
public final class ThirdsRequest extends BaseRequest
{
	public ThirdsRequest()
	{
		super(EIApplication.instance.getString(R.string.obori_thirds));
		addRequestParameter("_wsversion", "2");
	}

	@Override
	public XmlResponseParser getParser()
	{
		return new ThirdsHandler();
	}

	@Override
	public XmlWebService<? extends BaseResponse<?>> getTypedResponse()
	{
		return new ThirdsHandler();
	}
}
