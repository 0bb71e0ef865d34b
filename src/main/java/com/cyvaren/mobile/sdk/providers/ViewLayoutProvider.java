/*
 * Produces a ViewLayout: a ViewLayoutSource from the injected Provider goes to
 * ProviderModule.provideViewLayout, and a null result raises NullPointerException.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewLayoutSource;
import com.cyvaren.mobile.sdk._internal.view.ViewLayout;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ViewLayoutProvider implements Factory {
  private final ProviderModule module;

  private final Provider<ViewLayoutSource> providesLogProvider;

  public ViewLayoutProvider(ProviderModule module, Provider<ViewLayoutSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideViewLayout();
  }

  public final ViewLayout provideViewLayout() {
    // The source is fetched before the module is called, so an exception inside the Provider stops
    // the call before provideViewLayout runs, and nothing is retried or cached.
    return Preconditions.checkNotNull(module.provideViewLayout(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewLayout> create(ProviderModule module,
      Provider<ViewLayoutSource> providesLogProvider) {
    return new ViewLayoutProvider(module, providesLogProvider);
  }
}
