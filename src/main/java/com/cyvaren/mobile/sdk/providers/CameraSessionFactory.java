/*
 * Assembles a CameraSource from three injected inputs: a BaseCameraSource, a CameraSourceProvider
 * and an IVideoResourceProvider. provideCameraSession fetches all three, passes them to
 * ProviderModule.provideCameraFrameSource and rejects a null result. get() forwards to it. The
 * fields are fixed at construction and no result is cached.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;
import com.cyvaren.mobile.sdk._internal.impl.camera.BaseCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.CameraSourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CameraSessionFactory implements Factory {
  private final ProviderModule module;

  private final Provider<BaseCameraSource> cameraProvider;

  private final Provider<CameraSourceProvider> configProvider;

  private final Provider<IVideoResourceProvider> resourceProvider;

  public CameraSessionFactory(ProviderModule module,
      Provider<BaseCameraSource> cameraProvider,
      Provider<CameraSourceProvider> configProvider,
      Provider<IVideoResourceProvider> resourceProvider) {
    this.module = module;
    this.cameraProvider = cameraProvider;
    this.configProvider = configProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public final Object get() {
    return provideCameraSession();
  }

  public static Factory<CameraSource> create(ProviderModule module,
      Provider<BaseCameraSource> cameraProvider,
      Provider<CameraSourceProvider> configProvider,
      Provider<IVideoResourceProvider> resourceProvider) {
    return new CameraSessionFactory(module, cameraProvider, configProvider, resourceProvider);
  }

  /** Proxies {@link ProviderModule#provideCameraFrameSource} */
  public final CameraSource provideCameraSession() {
    // Java evaluates the arguments left to right, so cameraProvider, configProvider and
    // resourceProvider are queried in that order before the module runs. If any of them throws,
    // the later providers are not called and the module method is never reached.
    return Preconditions.checkNotNull(module.provideCameraFrameSource(cameraProvider.get(), configProvider.get(), resourceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
