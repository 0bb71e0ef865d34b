package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewHost;
import com.cyvaren.mobile.sdk._internal.view.ViewController;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Yields a ViewController built by module.provideViewController from the ViewHost
 * supplied by providerProvider.
 */
public final class ViewControllerFactory implements Uf {
  private final ProviderModule module;

  private final Xr<ViewHost> providerProvider;

  public ViewControllerFactory(ProviderModule module,
      Xr<ViewHost> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Returns Object because Uf is implemented raw. Call provideViewController to get the typed
   * ViewController.
   */
  @Override
  public final Object get() {
    return provideViewController();
  }

  public static Uf<ViewController> create(ProviderModule module,
      Xr<ViewHost> providerProvider) {
    return new ViewControllerFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewController} */
  public final ViewController provideViewController() {
    return nul.aUx(module.provideViewController(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
