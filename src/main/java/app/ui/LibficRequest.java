/*
 * POST request whose first argument, doctyp, goes to the parent constructor with the listener, and
 * whose other six arguments are sent under their own parameter names. The XML reply is parsed by
 * LibficResponseHandler and its libficServiceResponse is handed to the AlertMessageListener on
 * publishHandler's thread.
 */
package app.ui;

import org.xml.sax.InputSource;

public class LibficRequest extends BaseRequest
{
	public LibficRequest(String doctyp, String cle_fic, Boolean per_cpt, String code_nat, Boolean elg_sgn, Boolean ind_sgn, String idt, final AlertMessageListener listener)
	{
		super(doctyp, listener);
		this.listener = listener;
		addRequestParameter("cle_fic", cle_fic);
		addRequestParameter("per_cpt", per_cpt);
		addRequestParameter("code_nat", code_nat);
		addRequestParameter("elg_sgn", elg_sgn);
		addRequestParameter("ind_sgn", ind_sgn);
		addRequestParameter("idt", idt);
	}

	@Override
	public final boolean parse(InputSource file)
	{
		final LibficResponseHandler parser = new LibficResponseHandler();
		if(IndicatorDrawer.parseXml(parser, file, this))
		{
			// A failed parse returns false and never calls the listener. On success the callback
			// is posted and true is returned at once, before the listener has run.
			publishHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(listener != null)
						listener.onResult(parser.libficServiceResponse);
				}
			});
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public final HttpMethod getMethod()
	{
		return HttpMethod.POST;
	}

	public AlertMessageListener listener;
}
