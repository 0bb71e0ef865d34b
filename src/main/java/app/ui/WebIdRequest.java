/*
 * Sends a webid to the given URL and reads the reply through a fresh ProductDocumentHandler, used
 * as both typed response and parser.
 */
package app.ui;

public final class WebIdRequest extends BaseRequest {
  public WebIdRequest(String url, String webId) {
    super(url);

    addRequestParameter("webid", webId);
    addRequestParameter("_wsversion", "1");
  }

  @Override
  public XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
    return new ProductDocumentHandler();
  }

  @Override
  public XmlResponseParser getParser() {
    return (XmlResponseParser) getTypedResponse();
  }
}
