package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewRendererImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewRenderer;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a ViewRenderer, obtained from module.provideViewRenderer given the ViewRendererImpl from
 * providerProvider.
 */
public final class ViewRendererFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ViewRendererImpl> providerProvider;

  public ViewRendererFactory(ProviderModule module,
      Xr<ViewRendererImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideViewRenderer();
  }

  /**
   * Same as calling the constructor, with the result typed as Uf<ViewRenderer> for callers.
   */
  public static Uf<ViewRenderer> create(ProviderModule module,
      Xr<ViewRendererImpl> providerProvider) {
    return new ViewRendererFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewRenderer} */
  public final ViewRenderer provideViewRenderer() {
    return nul.aUx(module.provideViewRenderer(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
