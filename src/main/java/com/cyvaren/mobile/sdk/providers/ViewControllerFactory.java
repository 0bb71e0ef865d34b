package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewHost;
import com.cyvaren.mobile.sdk._internal.view.ViewController;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields a ViewController built by module.provideViewController from the ViewHost
 * supplied by providerProvider.
 */
public final class ViewControllerFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ViewHost> providerProvider;

  public ViewControllerFactory(ProviderModule module,
      Provider<ViewHost> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Returns Object because Factory is implemented raw. Call provideViewController to get the typed
   * ViewController.
   */
  @Override
  public final Object get() {
    return provideViewController();
  }

  public static Factory<ViewController> create(ProviderModule module,
      Provider<ViewHost> providerProvider) {
    return new ViewControllerFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewController} */
  public final ViewController provideViewController() {
    return Preconditions.checkNotNull(module.provideViewController(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
