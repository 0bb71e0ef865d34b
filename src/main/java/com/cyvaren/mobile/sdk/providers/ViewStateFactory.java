package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewStateSource;
import com.cyvaren.mobile.sdk._internal.view.ViewState;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Produces a ViewState via module.provideViewState, fed with the ViewStateSource that
 * providerProvider returns.
 */
public final class ViewStateFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ViewStateSource> providerProvider;

  public ViewStateFactory(ProviderModule module,
      Xr<ViewStateSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideViewState();
  }

  public static Uf<ViewState> create(ProviderModule module,
      Xr<ViewStateSource> providerProvider) {
    return new ViewStateFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewState} */
  public final ViewState provideViewState() {
    // The constructor does not check its arguments. If module or providerProvider is null, this
    // dereference throws NullPointerException.
    return nul.aUx(module.provideViewState(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
