/*
 * Fills the injectable members of an already-constructed PassportOnDeviceExtractionServer by
 * delegating to IdExtractorMembersInjector.injectIdExtractor with an IIdExtractor provider, so
 * that helper and idExtractorProvider decide the extractor value.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.IdExtractorMembersInjector;
import com.cyvaren.mobile.sdk.extract.id.IIdExtractor;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PassportCaptureModule_PassportOnDeviceExtractionServer_MembersInjector
    implements MembersInjector<PassportCaptureModule.PassportOnDeviceExtractionServer> {
  private final Provider<IIdExtractor> idExtractorProvider;

  public PassportCaptureModule_PassportOnDeviceExtractionServer_MembersInjector(
      Provider<IIdExtractor> idExtractorProvider) {
    this.idExtractorProvider = idExtractorProvider;
  }

  @Override
  public final void injectMembers(PassportCaptureModule.PassportOnDeviceExtractionServer instance) {
    // A null instance is rejected here with an explicit NullPointerException, before the delegated
    // helper is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed on, not a resolved IIdExtractor, so IdExtractorMembersInjector
    // decides when and how often get() is called.
    IdExtractorMembersInjector.injectIdExtractor(instance, idExtractorProvider);
  }

  public static MembersInjector<PassportCaptureModule.PassportOnDeviceExtractionServer> create(
      Provider<IIdExtractor> idExtractorProvider) {
    return new PassportCaptureModule_PassportOnDeviceExtractionServer_MembersInjector(
        idExtractorProvider);
  }
}
