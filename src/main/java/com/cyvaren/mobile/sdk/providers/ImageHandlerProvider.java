package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk.driverlicense.StateParserSelector;
import com.cyvaren.mobile.sdk.document2.ProviderFactory;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * The product is a ProviderFactory, built by module.provideProviderFactory from a
 * StateParserSelector.
 */
public final class ImageHandlerProvider implements Uf {
  private final ProviderModule module;

  private final Xr<StateParserSelector> providesLogProvider;

  public ImageHandlerProvider(ProviderModule module, Xr<StateParserSelector> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideImageHandler();
  }

  public final ProviderFactory provideImageHandler() {
    // The message passed with the result states that the module may not hand back null for this
    // binding.
    return nul.aUx(module.provideProviderFactory(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<ProviderFactory> create(ProviderModule module,
      Xr<StateParserSelector> providesLogProvider) {
    return new ImageHandlerProvider(module, providesLogProvider);
  }
}
