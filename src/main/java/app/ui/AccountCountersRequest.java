/*
 * Builds a POST request that sends criterionTag as num_cli plus states and IBAN, parses the XML
 * reply with CriteriaCountersHandler, and hands the parsed counters to the listener through
 * publishHandler.
 */
package app.ui;

import org.xml.sax.InputSource;

/**
 * Request counters per criteria for a client account
 */
public class AccountCountersRequest extends BaseRequest
{
	public CriteriaCountersListener listener;

	public AccountCountersRequest(String view, String criterionTag, String states, String iban, final CriteriaCountersListener listener)
	{
		super(view, listener);
		this.listener = listener;
		addRequestParameter("num_cli", criterionTag);
		addRequestParameter("etat", states);
		addRequestParameter("iban", iban);
	}

	@Override
	public final boolean parse(InputSource file)
	{
		final CriteriaCountersHandler parser = new CriteriaCountersHandler();
		if(IndicatorDrawer.parseXml(parser, file, this))
		{
			// The callback is posted rather than called here, so the listener runs on
			// publishHandler's thread instead of the parsing thread. A null listener simply drops
			// the result.
			publishHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					if(listener != null)
						listener.onResult(parser.compteursParCriteres);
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
}
