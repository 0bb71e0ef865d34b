package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewRendererImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewRenderer;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a ViewRenderer, obtained from module.provideViewRenderer given the ViewRendererImpl from
 * providerProvider.
 */
public final class ViewRendererFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ViewRendererImpl> providerProvider;

  public ViewRendererFactory(ProviderModule module,
      Provider<ViewRendererImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideViewRenderer();
  }

  /**
   * Same as calling the constructor, with the result typed as Factory<ViewRenderer> for callers.
   */
  public static Factory<ViewRenderer> create(ProviderModule module,
      Provider<ViewRendererImpl> providerProvider) {
    return new ViewRendererFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewRenderer} */
  public final ViewRenderer provideViewRenderer() {
    return Preconditions.checkNotNull(module.provideViewRenderer(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
