/*
 * Sends the given token as webid, asks for XML output and registers no callback. getParser and
 * getTypedResponse each build their own RibDetailHandler. The InputSource overload of parse always
 * returns false without reading its input.
 */
package app.ui;

import org.xml.sax.InputSource;

/**
 * Requests DETRIB.html with XML output.
 */
public final class TribunalDetailRequest extends BaseRequest {

  public TribunalDetailRequest(final String inTokenLibelleTribunal) {
    super("DETRIB.html", null);

    addRequestParameter("webid", inTokenLibelleTribunal);

    // Request specific XML output instead of plain HTML.
    addRequestParameter("xml", "1");
    addRequestParameter("_wsversion", "1");
  }

  @Override
  public XmlResponseParser getParser() {
    return (XmlResponseParser) new RibDetailHandler();
  }

  @Override
  @SuppressWarnings("RedundantCast")
  public XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
    return (XmlWebService<? extends BaseResponse<?>>) new RibDetailHandler();
  }

  @Override
  public final boolean parse(InputSource input) {
    return false;
  }
}
