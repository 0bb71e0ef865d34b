/*
 * Wraps one ProviderModule method as an injectable factory. Construction stores the module and
 * provider unchanged. get() delegates to provideSessionIdProviderFactory, which queries
 * providerProvider and calls the module each time, since no result is stored.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaSessionIdProviderImpl;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Yields an IKtaSessionIdProviderFactory, built by module.provideKtaSessionIdProviderFactory from
 * the KtaSessionIdProviderImpl that providerProvider returns.
 */
public final class SessionIdProviderFactory implements Factory {
  private final ProviderModule module;

  private final Provider<KtaSessionIdProviderImpl> providerProvider;

  /**
   * The arguments are not null-checked. A null module or provider fails with NullPointerException
   * only when provideSessionIdProviderFactory runs.
   */
  public SessionIdProviderFactory(ProviderModule module,
      Provider<KtaSessionIdProviderImpl> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    return provideSessionIdProviderFactory();
  }

  public static Factory<IKtaSessionIdProviderFactory> create(ProviderModule module,
      Provider<KtaSessionIdProviderImpl> providerProvider) {
    return new SessionIdProviderFactory(module, providerProvider);
  }

  /** Proxies {@link ProviderModule#provideKtaSessionIdProviderFactory} */
  public final IKtaSessionIdProviderFactory provideSessionIdProviderFactory() {
    // A null from provideKtaSessionIdProviderFactory throws NullPointerException with this message
    // instead of reaching the caller.
    return Preconditions.checkNotNull(module.provideKtaSessionIdProviderFactory(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
