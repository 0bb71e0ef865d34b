/*
 * Supplies a ViewEvent. provideViewEvent gets a ViewEventSource from providerProvider, passes it
 * to ProviderModule.provideViewEvent and rejects null. get() forwards to it, and since nothing is
 * cached, each call repeats both steps.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.ViewEventSource;
import com.cyvaren.mobile.sdk._internal.view.ViewEvent;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ViewEventFactory implements Factory {
  private final ProviderModule module;

  private final Provider<ViewEventSource> providerProvider;

  public ViewEventFactory(ProviderModule module,
      Provider<ViewEventSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  /**
   * Returns Object because the class implements Factory raw. provideViewEvent gives the typed
   * value.
   */
  @Override
  public final Object get() {
    return provideViewEvent();
  }

  /**
   * Equivalent to the constructor, typed as Factory<ViewEvent> for callers.
   */
  public static Factory<ViewEvent> create(ProviderModule module,
      Provider<ViewEventSource> providerProvider) {
    return new ViewEventFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideViewEvent} */
  public final ViewEvent provideViewEvent() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideViewEvent(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
