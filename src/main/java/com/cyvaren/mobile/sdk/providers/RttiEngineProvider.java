package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiEngine;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiSource;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Produces an RttiEngine from an RttiSource via module.provideRttiExtractor.
 */
public final class RttiEngineProvider implements Uf {
  private final ProviderModule module;

  private final Xr<RttiSource> providesLogProvider;

  public RttiEngineProvider(ProviderModule module, Xr<RttiSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideRttiEngine();
  }

  public final RttiEngine provideRttiEngine() {
    // The constructor accepts a null module or source, which then throws a NullPointerException
    // only here.
    return nul.aUx(module.provideRttiExtractor(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<RttiEngine> create(ProviderModule module,
      Xr<RttiSource> providesLogProvider) {
    return new RttiEngineProvider(module, providesLogProvider);
  }
}
