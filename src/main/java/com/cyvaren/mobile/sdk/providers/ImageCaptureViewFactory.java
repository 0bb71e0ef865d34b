package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView;
import com.cyvaren.mobile.sdk._internal.camera.CaptureViewAdapter;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Turns the ImageCaptureView from providerProvider into a CaptureViewAdapter through
 * module.provideCaptureView.
 */
public final class ImageCaptureViewFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ImageCaptureView> providerProvider;

  public ImageCaptureViewFactory(ProviderModule module,
      Provider<ImageCaptureView> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideImageCaptureView();
  }

  /**
   * Static entry point, equivalent to the public constructor. It returns the factory typed as
   * Factory<CaptureViewAdapter>.
   */
  public static Factory<CaptureViewAdapter> create(ProviderModule module,
      Provider<ImageCaptureView> providerProvider) {
    return new ImageCaptureViewFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideCaptureView} */
  public final CaptureViewAdapter provideImageCaptureView() {
    return Preconditions.checkNotNull(module.provideCaptureView(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
