/*
 * Wraps a LinkItem endpoint as an SpidRequest that also fulfils AuthService: base URL and
 * transport come from the superclass unchanged, responses go through
 * AuthService.PathValue.handleError, the user agent gains the mobile-services suffix, and retries
 * are turned off.
 */
package app.ui;

import io.reactivex.Emitter;

public final class ContractWrapper extends SpidRequest implements AuthService {
  public ContractWrapper(LinkItem inEndpoint) {
    super(inEndpoint);
  }

  @Override
  public String getBaseUrl() {
    return super.getBaseUrl();
  }

  @Override
  public AppConfig getTransport() {
    AppConfig transport = super.getTransport();

    return transport;
  }

  @Override
  public void emitResponse(MapPoints inPayload, io.reactivex.ObservableEmitter<StreamResult> inItemStream, FailedResult inResultStream) {
    AuthService.PathValue.handleError(inPayload, inItemStream, inResultStream);
  }

  @Override
  public String getUserAgent() {
    return super.getUserAgent() + AuthService.PathValue.getMobileServicesSuffix();
  }

  @Override
  public Boolean isRetryable() {
    return false;
  }
}
