/*
 * Serves IdGenerator requests by fetching a UuidGenerator from the injected Provider on each call
 * and passing it to the module. A null from the module throws NullPointerException rather than
 * reaching callers.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.IdGenerator;
import com.cyvaren.mobile.sdk._internal.impl.UuidGenerator;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Produces an IdGenerator from a UuidGenerator via module.provideIdGenerator.
 */
public final class ServiceProvider implements Factory {
  private final ProviderModule module;

  private final Provider<UuidGenerator> providesLogProvider;

  public ServiceProvider(ProviderModule module, Provider<UuidGenerator> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideService();
  }

  public final IdGenerator provideService() {
    return Preconditions.checkNotNull(module.provideIdGenerator(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new wrapper on every call. It shares the module and Provider it was given but holds
   * no generator of its own.
   */
  public static Factory<IdGenerator> create(ProviderModule module,
      Provider<UuidGenerator> providesLogProvider) {
    return new ServiceProvider(module, providesLogProvider);
  }
}
