/*
 * Sends a reference and webid with an empty URL and reads the reply through a fresh
 * CardDetailsHandler, which serves as both typed response and parser.
 */
package app.ui;

public final class CardDetailsRequest extends BaseRequest {
  public CardDetailsRequest(String reference, String webId) {
    super("");

    addRequestParameter("_wsversion", "1");
    addRequestParameter("refprd", reference);
    addRequestParameter("webid", webId);
  }

  @Override
  public XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
    return new CardDetailsHandler();
  }

  @Override
  public XmlResponseParser getParser() {
    return (XmlResponseParser) getTypedResponse();
  }
}
