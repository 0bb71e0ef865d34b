/*
 * Supplies a ViewComponent. provideViewComponent takes a ViewComponentSource from
 * providerProvider, passes it to ProviderModule.provideViewComponent and rejects a null result.
 * Both fields are final and set once. No result is cached, so every get() repeats the provider and
 * module calls.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.view.ViewComponentSource;
import com.cyvaren.mobile.sdk._internal.view.ViewComponent;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ViewComponentFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ViewComponentSource> providerProvider;

  /**
   * The arguments are stored without null checks.
   */
  public ViewComponentFactory(ProviderModule module,
      Provider<ViewComponentSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Declared to return Object because the class implements raw Factory. create hands out the same
   * instance typed as Factory<ViewComponent>.
   */
  @Override
  public final Object get() {
    return provideViewComponent();
  }

  public static Factory<ViewComponent> create(ProviderModule module,
      Provider<ViewComponentSource> providerProvider) {
    return new ViewComponentFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewComponent} */
  public final ViewComponent provideViewComponent() {
    // The provider is queried before the module. A null ViewComponent throws NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(module.provideViewComponent(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
