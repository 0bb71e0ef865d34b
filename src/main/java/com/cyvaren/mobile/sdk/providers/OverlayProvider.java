package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlaySource;
import com.cyvaren.mobile.sdk._internal.view.Overlay;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Maps an OverlaySource to the Overlay returned by module.provideOverlay.
 */
public final class OverlayProvider implements Uf {
  private final ProviderModule module;

  private final Xr<OverlaySource> providesLogProvider;

  public OverlayProvider(ProviderModule module, Xr<OverlaySource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideOverlay();
  }

  public final Overlay provideOverlay() {
    // A null module or source surfaces as a NullPointerException here, since the constructor
    // accepts both unchecked.
    return nul.aUx(module.provideOverlay(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<Overlay> create(ProviderModule module,
      Xr<OverlaySource> providesLogProvider) {
    return new OverlayProvider(module, providesLogProvider);
  }
}
