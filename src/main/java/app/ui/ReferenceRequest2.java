package app.ui;

public final class ReferenceRequest2 extends BaseRequest {
  public ReferenceRequest2(String reference, String webId) {
    // The url is empty, and reference and webId are passed through without String.valueOf.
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
