/*
 * Supplies a ViewLayout. provideViewLayout takes a ViewLayoutSource from providerProvider, hands
 * it to ProviderModule.provideViewLayout and rejects null. The module and provider are final and
 * set once. No layout is cached, so each get() repeats both calls.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewLayoutSource;
import com.cyvaren.mobile.sdk._internal.view.ViewLayout;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ViewLayoutFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ViewLayoutSource> providerProvider;

  public ViewLayoutFactory(ProviderModule module,
      Provider<ViewLayoutSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Delegates to provideViewLayout. The Object return type comes from implementing Factory without a
   * type argument.
   */
  @Override
  public final Object get() {
    return provideViewLayout();
  }

  /**
   * Same as the constructor, but the result is typed as Factory<ViewLayout> for callers.
   */
  public static Factory<ViewLayout> create(ProviderModule module,
      Provider<ViewLayoutSource> providerProvider) {
    return new ViewLayoutFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewLayout} */
  public final ViewLayout provideViewLayout() {
    // A null layout raises NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideViewLayout(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
