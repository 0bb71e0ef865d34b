package com.cyvaren.mobile.sdk.providers;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Implements Uf with a type argument, so get() returns IExtractionServer directly and no separate
 * provide method exists.
 */
public final class ExtractionServerFactory implements Uf<IExtractionServer> {
  private final ProviderModule module;

  private final Xr<Context> contextProvider;

  public ExtractionServerFactory(ProviderModule module, Xr<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final IExtractionServer get() {
    // The Context is taken from contextProvider on every call.
    return nul.aUx(module.provideExtractionServer(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<IExtractionServer> create(ProviderModule module,
      Xr<Context> contextProvider) {
    return new ExtractionServerFactory(module, contextProvider);
  }
}
