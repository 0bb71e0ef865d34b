/*
 * Requests refonte/faq.html and has Gson parse the reply into a QuestionList.
 */
package app.ui;

public final class FaqRequest extends AbstractServiceRequest
{
	public FaqRequest()
	{
		super("refonte/faq.html");
	}

	@Override
	public XmlResponseParser getParser()
	{
		return new GsonResponseParser<QuestionList>(QuestionList.class);
	}
}
