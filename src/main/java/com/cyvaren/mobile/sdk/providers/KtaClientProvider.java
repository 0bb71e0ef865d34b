/*
 * Builds the KtaClient from a KtaServiceCaller. The caller comes from the injected Provider,
 * ProviderModule.provideKtaServiceCaller turns it into the client, and a null result is rejected.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaClient;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaServiceCaller;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class KtaClientProvider implements Factory {
  private final ProviderModule module;

  private final Provider<KtaServiceCaller> providesLogProvider;

  public KtaClientProvider(ProviderModule module, Provider<KtaServiceCaller> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideKtaClient();
  }

  /**
   * get() routes here, so both entry points perform the same Provider fetch, module call and null
   * check, and callers may use either.
   */
  public final KtaClient provideKtaClient() {
    return Preconditions.checkNotNull(module.provideKtaServiceCaller(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KtaClient> create(ProviderModule module,
      Provider<KtaServiceCaller> providesLogProvider) {
    return new KtaClientProvider(module, providesLogProvider);
  }
}
