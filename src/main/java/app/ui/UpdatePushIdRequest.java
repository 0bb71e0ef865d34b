/*
 * Sends the old and new push tokens with the app's worldId to nomoupdatepushid.html, not flagged
 * as a JSON request, and has Gson read the reply into a WebServiceResponse.
 */
package app.ui;

import com.cic_prod.bad.R;

import androidx.annotation.NonNull;

public final class UpdatePushIdRequest extends SimpleRequest
{

	public UpdatePushIdRequest(@NonNull final String oldPushId, @NonNull final String newPushId)
	{
		super("nomoupdatepushid.html");
		addRequestParameter("worldId", EIApplication.instance.getString(R.string.worldId));
		addRequestParameter("oldToken", oldPushId);
		addRequestParameter("newToken", newPushId);
	}

	@Override
	public XmlResponseParser getParser()
	{
		return new GsonResponseParser<WebServiceResponse>(WebServiceResponse.class);
	}

	@Override
	public boolean isJsonRequest()
	{
		return false;
	}
}
