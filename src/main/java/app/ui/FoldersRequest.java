/*
 * Builds the folders request from a folder type, a third number and an optional context id, pinned
 * to service version 1, and parses its XML reply with a new FoldersHandler.
 */
package app.ui;

import com.cic_prod.bad.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FoldersRequest extends BaseRequest
{
	/**
	 * Request folders
	 *
	 * @param folderType type of folders
	 * @param third      third reference
	 * @param ctx        eventual folders context
	 */
	public FoldersRequest(final @NonNull String folderType, final @NonNull String third, final @Nullable String ctx)
	{
		super(EIApplication.instance.getString(R.string.obori_folders));
		addRequestParameter("typdos", folderType);
		addRequestParameter("numtie", third);
		// A null context id leaves idctx out entirely instead of sending an empty value.
		if(ctx != null)
			addRequestParameter("idctx", ctx);
		addRequestParameter("_wsversion", "1");
	}

	@Override
	public XmlResponseParser getParser()
	{
		return new FoldersHandler();
	}

	@Override
	public XmlWebService<? extends BaseResponse<?>> getTypedResponse()
	{
		return new FoldersHandler();
	}
}
