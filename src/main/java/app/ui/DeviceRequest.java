/*
 * Sends a webid and device value to the given URL and reads the reply through a fresh
 * LoanDetailsHandler, which serves as both typed response and parser.
 */
package app.ui;

public final class DeviceRequest extends BaseRequest {
  public DeviceRequest(String url, String webId, String device) {
    super(url);

    addRequestParameter("webid", webId);
    addRequestParameter("Device", device);
    addRequestParameter("_wsversion", "1");
  }

  @Override
  public XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
    return new LoanDetailsHandler();
  }

  @Override
  public XmlResponseParser getParser() {
    return (XmlResponseParser) getTypedResponse();
  }
}
