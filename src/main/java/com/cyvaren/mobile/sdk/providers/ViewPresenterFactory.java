/*
 * Exposes one ProviderModule binding through the Factory interface. Construction stores the module
 * and provider, and get() forwards to provideViewPresenter. That method asks the provider and then
 * the module on every call, keeping no result.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewPresenterImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Produces a ViewPresenter through module.provideViewPresenter, using the ViewPresenterImpl from
 * providerProvider.
 */
public final class ViewPresenterFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ViewPresenterImpl> providerProvider;

  public ViewPresenterFactory(ProviderModule module,
      Provider<ViewPresenterImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideViewPresenter();
  }

  /**
   * Returns a new factory on each call, typed as Factory<ViewPresenter> through an unchecked
   * conversion.
   */
  public static Factory<ViewPresenter> create(ProviderModule module,
      Provider<ViewPresenterImpl> providerProvider) {
    return new ViewPresenterFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewPresenter} */
  public final ViewPresenter provideViewPresenter() {
    // A null presenter from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideViewPresenter(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
