/*
 * Produces CameraParameters from a CameraSource. provideCameraComponent pulls the source from
 * providerProvider, hands it to ProviderModule.provideCameraParameters and rejects null. get()
 * only forwards there.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraParameters;
import com.cyvaren.mobile.sdk._internal.camera.CameraSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CameraComponentFactory implements Factory {
  private final ProviderModule module;

  private final Provider<CameraSource> providerProvider;

  public CameraComponentFactory(ProviderModule module,
      Provider<CameraSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideCameraComponent();
  }

  public static Factory<CameraParameters> create(ProviderModule module,
      Provider<CameraSource> providerProvider) {
    return new CameraComponentFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraParameters} */
  public final CameraParameters provideCameraComponent() {
    // providerProvider.get() runs before the module method. Both run again on every call because
    // this class keeps no result, and a null from the module raises NullPointerException.
    return Preconditions.checkNotNull(module.provideCameraParameters(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
