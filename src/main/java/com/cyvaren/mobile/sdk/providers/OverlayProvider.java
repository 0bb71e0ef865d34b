/*
 * Supplies an Overlay by giving an OverlaySource from the injected Provider to
 * ProviderModule.provideOverlay. get() and provideOverlay() return the same non-null value.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.OverlaySource;
import com.cyvaren.mobile.sdk._internal.view.Overlay;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class OverlayProvider implements Factory {
  private final ProviderModule module;

  private final Provider<OverlaySource> providesLogProvider;

  /**
   * The module and Provider are set once and never replaced, so one instance serves every later
   * get() with the same dependencies.
   */
  public OverlayProvider(ProviderModule module, Provider<OverlaySource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideOverlay();
  }

  public final Overlay provideOverlay() {
    return Preconditions.checkNotNull(module.provideOverlay(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Overlay> create(ProviderModule module,
      Provider<OverlaySource> providesLogProvider) {
    return new OverlayProvider(module, providesLogProvider);
  }
}
