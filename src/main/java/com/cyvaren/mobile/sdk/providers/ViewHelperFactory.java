/*
 * Wraps one ProviderModule method as a factory for the injection graph. The fields are fixed at
 * construction, and get() forwards to provideViewHelper. Each call queries providerProvider and
 * the module again, with nothing cached.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.FaceRectView;
import com.cyvaren.mobile.sdk._internal.view.FaceRectRenderer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a FaceRectRenderer by passing the FaceRectView from providerProvider to
 * module.provideFaceRectView.
 */
public final class ViewHelperFactory implements Factory {
  private final ProviderModule module;

  private final Provider<FaceRectView> providerProvider;

  public ViewHelperFactory(ProviderModule module,
      Provider<FaceRectView> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideViewHelper();
  }

  /**
   * Each call makes a new factory, typed as Factory<FaceRectRenderer> by unchecked conversion of
   * the raw class.
   */
  public static Factory<FaceRectRenderer> create(ProviderModule module,
      Provider<FaceRectView> providerProvider) {
    return new ViewHelperFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideFaceRectView} */
  public final FaceRectRenderer provideViewHelper() {
    // A null renderer from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideFaceRectView(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
