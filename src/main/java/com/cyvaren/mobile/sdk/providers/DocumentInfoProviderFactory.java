package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.document2.DocumentInfoProvider;
import com.cyvaren.mobile.sdk.driverlicense.LicenseDataFactory;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * This class implements the raw Uf, so get() returns Object. create() gives the same instance
 * typed as Uf<DocumentInfoProvider>.
 */
public final class DocumentInfoProviderFactory implements Uf {
  private final ProviderModule module;

  private final Xr<LicenseDataFactory> provider;

  @Override
  public final Object get() {
    return createDocumentInfoProvider();
  }

  public DocumentInfoProviderFactory(ProviderModule module, Xr<LicenseDataFactory> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The license data factory is fetched on each call and is not cached here. The module's result
   * goes through nul.aUx with the null-return message.
   */
  public final DocumentInfoProvider createDocumentInfoProvider() {
    return nul.aUx(
    module.provideDocumentInfoProvider(
      provider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<DocumentInfoProvider> create(ProviderModule module,
			Xr<LicenseDataFactory> provider) {
    return new DocumentInfoProviderFactory(module, provider);
  }
}
