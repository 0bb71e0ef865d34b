package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaClient;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaServiceCaller;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Produces a KtaClient by passing a KtaServiceCaller to module.provideKtaServiceCaller.
 */
public final class KtaClientProvider implements Uf {
  private final ProviderModule module;

  private final Xr<KtaServiceCaller> providesLogProvider;

  public KtaClientProvider(ProviderModule module, Xr<KtaServiceCaller> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideKtaClient();
  }

  public final KtaClient provideKtaClient() {
    // No client is cached here. Repeat calls repeat the module call, so any reuse of a client
    // depends on the module.
    return nul.aUx(module.provideKtaServiceCaller(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<KtaClient> create(ProviderModule module,
      Xr<KtaServiceCaller> providesLogProvider) {
    return new KtaClientProvider(module, providesLogProvider);
  }
}
