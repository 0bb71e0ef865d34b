/*
 * Exposes a ReaderSessionImpl as the ReaderSession interface. The implementation comes from the
 * injected Provider, ProviderModule.provideReaderSession returns the session, and a null result is
 * rejected.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.impl.ReaderSessionImpl;
import com.cyvaren.mobile.sdk.detection.ReaderSession;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ReaderSessionProvider implements Factory {
  private final ProviderModule module;

  private final Provider<ReaderSessionImpl> providesLogProvider;

  public ReaderSessionProvider(ProviderModule module, Provider<ReaderSessionImpl> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideReaderSession();
  }

  public final ReaderSession provideReaderSession() {
    return Preconditions.checkNotNull(module.provideReaderSession(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create() and the constructor store the module and Provider without validating them, so a null
   * argument only surfaces as a NullPointerException when get() runs.
   */
  public static Factory<ReaderSession> create(ProviderModule module,
      Provider<ReaderSessionImpl> providesLogProvider) {
    return new ReaderSessionProvider(module, providesLogProvider);
  }
}
