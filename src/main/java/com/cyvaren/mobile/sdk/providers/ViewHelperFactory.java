package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.FaceRectView;
import com.cyvaren.mobile.sdk._internal.view.ViewHelper;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a ViewHelper by passing the FaceRectView from providerProvider to
 * module.provideViewHelper.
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

  public static Uf<ViewHelper> create(ProviderModule module,
      Xr<FaceRectView> providerProvider) {
    return new ViewHelperFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewHelper} */
  public final ViewHelper provideViewHelper() {
    // providerProvider.get() runs before the module method, so an exception there skips the module
    // call entirely.
    return nul.aUx(module.provideViewHelper(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
