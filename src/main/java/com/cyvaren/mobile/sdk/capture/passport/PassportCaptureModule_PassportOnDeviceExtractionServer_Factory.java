/*
 * Produces PassportOnDeviceExtractionServer, the type that
 * PassportCaptureModule_GetOnDeviceExtractionServerFactory takes as input, by pairing constructor
 * injection of a Context with a separate members-injection pass.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds PassportOnDeviceExtractionServer from a Context and hands it to MembersInjectors.injectMembers together with
 * membersInjector. The server's id extractor is set by that injector, not by the constructor.
 */
public final class PassportCaptureModule_PassportOnDeviceExtractionServer_Factory
    implements Factory<PassportCaptureModule.PassportOnDeviceExtractionServer> {
  /**
   * PassportCaptureModule_PassportOnDeviceExtractionServer_MembersInjector implements this type
   * and fills in the server's id extractor.
   */
  private final MembersInjector<PassportCaptureModule.PassportOnDeviceExtractionServer> membersInjector;

  private final Provider<Context> contextProvider;

  public PassportCaptureModule_PassportOnDeviceExtractionServer_Factory(
      MembersInjector<PassportCaptureModule.PassportOnDeviceExtractionServer> membersInjector,
      Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public final PassportCaptureModule.PassportOnDeviceExtractionServer get() {
    // The constructor runs before injectMembers, so code in the server's constructor cannot rely
    // on the id extractor yet. The injector's null guard cannot trigger here because it receives a
    // freshly created object.
    return MembersInjectors.injectMembers(
        membersInjector,
        new PassportCaptureModule.PassportOnDeviceExtractionServer(contextProvider.get()));
  }

  public static Factory<PassportCaptureModule.PassportOnDeviceExtractionServer> create(
      MembersInjector<PassportCaptureModule.PassportOnDeviceExtractionServer> membersInjector,
      Provider<Context> contextProvider) {
    return new PassportCaptureModule_PassportOnDeviceExtractionServer_Factory(
        membersInjector, contextProvider);
  }
}
