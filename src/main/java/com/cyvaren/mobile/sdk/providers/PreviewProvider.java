/*
 * Yields a Preview built by ProviderModule.provideCameraState from a PreviewSource taken from the
 * injected Provider. It fails with NullPointerException when the module returns null.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.Preview;
import com.cyvaren.mobile.sdk._internal.impl.camera.PreviewSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PreviewProvider implements Factory {
  private final ProviderModule module;

  private final Provider<PreviewSource> providesLogProvider;

  public PreviewProvider(ProviderModule module, Provider<PreviewSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return providePreview();
  }

  public final Preview providePreview() {
    // The module method is provideCameraState, not providePreview. This class keeps no result, so
    // the value is fetched and built again on every call.
    return Preconditions.checkNotNull(module.provideCameraState(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Preview> create(ProviderModule module,
      Provider<PreviewSource> providesLogProvider) {
    return new PreviewProvider(module, providesLogProvider);
  }
}
