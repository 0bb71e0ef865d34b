package app.ui;

import org.xml.sax.InputSource;

/**
 * POST that re-reads one file of the client (INFFIC); the reply's AccountInfo goes to the listener.
 */
public class AccountCheckRequest extends BaseRequest
{
	public AccountCheckRequest(String url, String num_cli, String cle_fic, String code_nat, final AccountInfoListener listener)
	{
		super(url, listener);
		this.listener = listener;
		addRequestParameter("num_cli", num_cli);
		addRequestParameter("cle_fic", cle_fic);
		addRequestParameter("code_nat", code_nat);
	}

	@Override
	public final boolean parse(InputSource file)
	{
		final FileDetailHandler parser = new FileDetailHandler();
		// As LibficRequest: the result is posted only when parsing succeeds.
		if(IndicatorDrawer.parseXml(parser, file, this))
		{
			publishHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(listener != null)
						listener.onResult(parser.fichier);
				}
			});
			return true;
		}
		return false;
	}

	@Override
	public final HttpMethod getMethod()
	{
		return HttpMethod.POST;
	}

	public AccountInfoListener listener;
}
