/*
 * Calls nomoupdatelastconnection.html with the app's worldId at service version 1, not flagged as
 * a JSON request, and lets Gson read the reply into a SerializableRequest.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class UpdateConnectionRequest extends SimpleRequest
{

	public UpdateConnectionRequest()
	{
		super("nomoupdatelastconnection.html");
		addRequestParameter("worldId", EIApplication.instance.getString(R.string.worldId));
		addRequestParameter("_wsversion", "1");
	}

	@Override
	public XmlResponseParser getParser()
	{
		return new GsonResponseParser<SerializableRequest>(SerializableRequest.class);
	}

	@Override
	public boolean isJsonRequest()
	{
		return false;
	}
}
