/*
 * Supplies the Android SurfaceView by passing a SurfaceSource from the injected Provider to
 * ProviderModule.provideSurfaceView. A null view is rejected with NullPointerException.
 */
package com.cyvaren.mobile.sdk.providers;

import android.view.SurfaceView;

import com.cyvaren.mobile.sdk._internal.impl.camera.SurfaceSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class SurfaceViewProvider implements Factory {
  private final ProviderModule module;

  private final Provider<SurfaceSource> providesLogProvider;

  public SurfaceViewProvider(ProviderModule module, Provider<SurfaceSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideSurfaceView();
  }

  public final SurfaceView provideSurfaceView() {
    // Nothing is stored here, so whether get() returns one SurfaceView or a new one each time is
    // decided by the module and the Provider, not by this class.
    return Preconditions.checkNotNull(module.provideSurfaceView(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SurfaceView> create(ProviderModule module,
      Provider<SurfaceSource> providesLogProvider) {
    return new SurfaceViewProvider(module, providesLogProvider);
  }
}
