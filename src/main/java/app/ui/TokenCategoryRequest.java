/*
 * Asks for the push enrollment status of a token in the app's worldId, optionally for one
 * category. isJsonRequest is false, and Gson reads the reply into an EnrollmentStatus.
 */
package app.ui;

import com.cic_prod.bad.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TokenCategoryRequest extends SimpleRequest
{
	public TokenCategoryRequest(@NonNull final String token, @Nullable final String category)
	{
		super(EIApplication.instance.getString(R.string.obori_pushenrollmentstatus), null);
		addRequestParameter("worldId", EIApplication.instance.getString(R.string.worldId));
		addRequestParameter("token", token);
		// A null category leaves the parameter out.
		if(category != null)
			addRequestParameter("category", category);
	}

	@Override
	public XmlResponseParser getParser()
	{
		return new GsonResponseParser<EnrollmentStatus>(EnrollmentStatus.class);
	}

	@Override
	public boolean isJsonRequest()
	{
		return false;
	}
}
