package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.document2.DocumentInfoProvider;
import com.cyvaren.mobile.sdk.driverlicense.LicenseDataFactory;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. create() gives the same instance
 * typed as Factory<DocumentInfoProvider>.
 */
public final class DocumentInfoProviderFactory implements Factory {
  private final ProviderModule module;

  private final Provider<LicenseDataFactory> provider;

  @Override
  public final Object get() {
    return createDocumentInfoProvider();
  }

  public DocumentInfoProviderFactory(ProviderModule module, Provider<LicenseDataFactory> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The license data factory is fetched on each call and is not cached here. The module's result
   * goes through Preconditions.checkNotNull with the null-return message.
   */
  public final DocumentInfoProvider createDocumentInfoProvider() {
    return Preconditions.checkNotNull(
    module.provideDocumentInfoProvider(
      provider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DocumentInfoProvider> create(ProviderModule module,
			Provider<LicenseDataFactory> provider) {
    return new DocumentInfoProviderFactory(module, provider);
  }
}
