/*
 * Requests LSTRIB.html with XML output and no callback. getParser and getTypedResponse each build
 * a separate RibListHandler. The InputSource overload of parse always returns false without
 * reading its input.
 */
package app.ui;

import org.xml.sax.InputSource;

/**
 * Requests LSTRIB.html with XML output.
 */
public final class TribunalListRequest extends BaseRequest {

  public TribunalListRequest() {
    super("LSTRIB.html", null);

    // Request specific XML output instead of plain HTML.
    addRequestParameter("xml", "1");
    addRequestParameter("_wsversion", "1");
  }

  @Override
  public XmlResponseParser getParser() {
    return (XmlResponseParser) new RibListHandler();
  }

  @Override
  @SuppressWarnings("RedundantCast")
  public XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
    return (XmlWebService<? extends BaseResponse<?>>) new RibListHandler();
  }

  @Override
  public final boolean parse(InputSource input) {
    return false;
  }
}
