/*
 * Supplies the IExtractionServer binding: get() takes a PassportOnDeviceExtractionServer from
 * serverProvider, passes it through module.getOnDeviceExtractionServer and rejects a null result
 * with a NullPointerException from Preconditions.checkNotNull. Nothing is cached here, so whether
 * callers share one server depends on serverProvider and the module method.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PassportCaptureModule_GetOnDeviceExtractionServerFactory implements Factory<IExtractionServer> {
  private final PassportCaptureModule module;

  private final Provider<PassportCaptureModule.PassportOnDeviceExtractionServer> serverProvider;

  /**
   * Both arguments are stored without checks, so a null module or serverProvider only shows up as
   * a NullPointerException on the first get().
   */
  public PassportCaptureModule_GetOnDeviceExtractionServerFactory(PassportCaptureModule module,
      Provider<PassportCaptureModule.PassportOnDeviceExtractionServer> serverProvider) {
    this.module = module;
    this.serverProvider = serverProvider;
  }

  @Override
  public final IExtractionServer get() {
    // serverProvider is read on every get(). The module result goes to Preconditions.checkNotNull with a message
    // saying this binding may not be null.
    return Preconditions.checkNotNull(module.getOnDeviceExtractionServer(serverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IExtractionServer> create(PassportCaptureModule module, Provider<PassportCaptureModule.PassportOnDeviceExtractionServer> serverProvider) {
    return new PassportCaptureModule_GetOnDeviceExtractionServerFactory(module, serverProvider);
  }
}
