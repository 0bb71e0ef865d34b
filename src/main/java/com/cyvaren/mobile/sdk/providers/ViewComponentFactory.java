package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewComponentSource;
import com.cyvaren.mobile.sdk._internal.view.ViewComponent;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Produces a ViewComponent from the ViewComponentSource that providerProvider yields, via
 * module.provideViewComponent.
 */
public final class ViewComponentFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ViewComponentSource> providerProvider;

  public ViewComponentFactory(ProviderModule module,
      Xr<ViewComponentSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Declared to return Object because the class implements raw Uf. create hands out the same
   * instance typed as Uf<ViewComponent>.
   */
  @Override
  public final Object get() {
    return provideViewComponent();
  }

  public static Uf<ViewComponent> create(ProviderModule module,
      Xr<ViewComponentSource> providerProvider) {
    return new ViewComponentFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewComponent} */
  public final ViewComponent provideViewComponent() {
    return nul.aUx(module.provideViewComponent(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
