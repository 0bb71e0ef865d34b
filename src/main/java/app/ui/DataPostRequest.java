/*
 * Sends a password change as a JSON POST. The old, new and confirmed passwords are wrapped in a
 * PasswordChangeHolder under the "data" parameter, and Gson reads the reply into a
 * PasswordChangeResponse.
 */
package app.ui;

import com.cic_prod.bad.R;

import androidx.annotation.NonNull;

public final class DataPostRequest extends SimpleRequest
{

	public DataPostRequest(@NonNull final String oldPassword , @NonNull final String newPassword, @NonNull final String confirmNewPassword)
	{
		super(EIApplication.instance.getString(R.string.obori_data));
		final AdditionalParameter parameter = new AdditionalParameter("data", new PasswordChangeHolder(new PasswordChangeData(oldPassword, newPassword, confirmNewPassword, false)));
		// a parameter without content type is sent as a plain name/value pair
		if(parameter.getContentType() == null)
		{
			addRequestParameter(parameter.name, parameter.value);
			return;
		}
		// A parameter that has a content type is added to requestParameters as it is, keeping that
		// type with its name and value.
		requestParameters.add(parameter);
	}

	@Override
	public XmlResponseParser getParser()
	{
		return new GsonResponseParser<PasswordChangeResponse>(PasswordChangeResponse.class);
	}

	@Override
	public boolean isJsonRequest()
	{
		return true;
	}

	@Override
	public HttpMethod getMethod()
	{
		return HttpMethod.POST;
	}
}
