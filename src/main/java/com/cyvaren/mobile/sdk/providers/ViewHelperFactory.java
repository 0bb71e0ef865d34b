package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.FaceRectView;
import com.cyvaren.mobile.sdk._internal.view.FaceRectRenderer;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a FaceRectRenderer by passing the FaceRectView from providerProvider to
 * module.provideFaceRectView.
 */
public final class ViewHelperFactory implements Uf {
  private final ProviderModule module;

  private final Xr<FaceRectView> providerProvider;

  public ViewHelperFactory(ProviderModule module,
      Xr<FaceRectView> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideViewHelper();
  }

  public static Uf<FaceRectRenderer> create(ProviderModule module,
      Xr<FaceRectView> providerProvider) {
    return new ViewHelperFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideFaceRectView} */
  public final FaceRectRenderer provideViewHelper() {
    // providerProvider.get() runs before the module method, so an exception there skips the module
    // call entirely.
    return nul.aUx(module.provideFaceRectView(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
