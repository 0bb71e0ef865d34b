package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.EventBusImpl;

import com.squareup.otto.Bus;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * This class implements the raw Factory, so get() returns Object. create() gives the same factory typed
 * as Factory<Bus>.
 */
public final class EventBusFactory implements Factory {
  private final ProviderModule module;

  private final Provider<EventBusImpl> provider;

  @Override
  public final Object get() {
    return createEventBus();
  }

  public EventBusFactory(ProviderModule module, Provider<EventBusImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * The implementation is fetched on each call and is not cached here. The module's result goes
   * through Preconditions.checkNotNull with the null-return message.
   */
  public final Bus createEventBus() {
    return Preconditions.checkNotNull(
    module.provideEventBus(
      provider.get()
    ),
    "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Bus> create(ProviderModule module,
			Provider<EventBusImpl> provider) {
    return new EventBusFactory(module, provider);
  }
}
