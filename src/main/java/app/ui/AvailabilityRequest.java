package app.ui;

import org.xml.sax.InputSource;

/**
 * Asks whether the service is available (WCB_ISAVAILABLE.html).
 */
public final class AvailabilityRequest extends BaseRequest {

  public AvailabilityRequest() {
    super("WCB_ISAVAILABLE.html", null);

    // Because this is empty, codeDefinitionHoraires is never added and only codeSite is sent.
    String scheduleDefinitionCode = "";

    // No xml or _wsversion parameter is added to this request.
    addRequestParameter("codeSite", "EXAMPLE-SITE");

    if (!StringUtils.isBlank(scheduleDefinitionCode)) {
      addRequestParameter("codeDefinitionHoraires", scheduleDefinitionCode);
    } else {
      scheduleDefinitionCode = null;
    }
  }

  @Override
  public XmlResponseParser getParser() {
    // Each call builds a new AvailabilityHandler, which is never shared with getTypedResponse.
    return (XmlResponseParser) new AvailabilityHandler();
  }

  @Override
  @SuppressWarnings("RedundantCast")
  public XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
    return (XmlWebService<? extends BaseResponse<?>>) new AvailabilityHandler();
  }

  @Override
  public final boolean parse(InputSource input) {
    // Always returns false without reading the input.
    return false;
  }
}
