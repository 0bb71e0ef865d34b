/*
 * Fills the field-injected extractorProvider of an OnDeviceIdExtractor after it has been
 * constructed. Each injection takes a new value from the stored Provider, so every instance gets
 * whatever that provider returns at that moment.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractorProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnDeviceIdExtractor_MembersInjector implements MembersInjector<OnDeviceIdExtractor> {
  private final Provider<IdExtractorProvider> extractorProvider;

  public OnDeviceIdExtractor_MembersInjector(Provider<IdExtractorProvider> extractorProvider) {
    this.extractorProvider = extractorProvider;
  }

  public static MembersInjector<OnDeviceIdExtractor> create(Provider<IdExtractorProvider> extractorProvider) {
    return new OnDeviceIdExtractor_MembersInjector(extractorProvider);
  }

  @Override
  public final void injectMembers(OnDeviceIdExtractor instance) {
    // A null instance is rejected with a NullPointerException rather than silently skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.extractorProvider = extractorProvider.get();
  }

  /**
   * Sets only this one field from a provider the caller passes in, so no injector instance is
   * needed.
   */
  public static void inject_extractorProvider(OnDeviceIdExtractor instance, Provider<IdExtractorProvider> extractorProvider) {
    instance.extractorProvider = extractorProvider.get();
  }
}
