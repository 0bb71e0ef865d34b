package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import app.ui.Uf;
import app.ui.Uh;
import app.ui.Uk;
import app.ui.Xr;

/**
 * Builds PassportOnDeviceExtractionServer from a Context and hands it to Uk.aUx together with
 * membersInjector. The server's id extractor is set by that injector, not by the constructor.
 */
public final class PassportCaptureModule_PassportOnDeviceExtractionServer_Factory
    implements Uf<PassportCaptureModule.PassportOnDeviceExtractionServer> {
  private final Uh<PassportCaptureModule.PassportOnDeviceExtractionServer> membersInjector;

  private final Xr<Context> contextProvider;

  public PassportCaptureModule_PassportOnDeviceExtractionServer_Factory(
      Uh<PassportCaptureModule.PassportOnDeviceExtractionServer> membersInjector,
      Xr<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public final PassportCaptureModule.PassportOnDeviceExtractionServer get() {
    // A new server is constructed on each get(), with the Context read from contextProvider at
    // that moment.
    return Uk.aUx(
        membersInjector,
        new PassportCaptureModule.PassportOnDeviceExtractionServer(contextProvider.get()));
  }

  public static Uf<PassportCaptureModule.PassportOnDeviceExtractionServer> create(
      Uh<PassportCaptureModule.PassportOnDeviceExtractionServer> membersInjector,
      Xr<Context> contextProvider) {
    return new PassportCaptureModule_PassportOnDeviceExtractionServer_Factory(
        membersInjector, contextProvider);
  }
}
