package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewPresenterImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewPresenter;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Produces a ViewPresenter through module.provideViewPresenter, using the ViewPresenterImpl from
 * providerProvider.
 */
public final class ViewPresenterFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ViewPresenterImpl> providerProvider;

  public ViewPresenterFactory(ProviderModule module,
      Xr<ViewPresenterImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideViewPresenter();
  }

  public static Uf<ViewPresenter> create(ProviderModule module,
      Xr<ViewPresenterImpl> providerProvider) {
    return new ViewPresenterFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewPresenter} */
  public final ViewPresenter provideViewPresenter() {
    // Each call repeats the module call. The factory keeps only the two references it was built
    // with.
    return nul.aUx(module.provideViewPresenter(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
