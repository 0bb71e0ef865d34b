/*
 * Wraps one ProviderModule method for the injection graph. The fields are fixed in the
 * constructor, and get() forwards to provideViewState. Each call queries providerProvider and then
 * the module again, caching neither result.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.ViewStateImpl;
import com.cyvaren.mobile.sdk._internal.view.ViewStateHolder;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Produces a ViewStateHolder via module.provideViewStateHolder, fed with the ViewStateImpl that
 * providerProvider returns.
 */
public final class ViewStateFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ViewStateImpl> providerProvider;

  /**
   * The arguments are stored without null checks. A null only fails once provideViewState
   * dereferences it.
   */
  public ViewStateFactory(ProviderModule module,
      Provider<ViewStateImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideViewState();
  }

  public static Factory<ViewStateHolder> create(ProviderModule module,
      Provider<ViewStateImpl> providerProvider) {
    return new ViewStateFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewStateHolder} */
  public final ViewStateHolder provideViewState() {
    // A null holder throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideViewStateHolder(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
