/*
 * Obtains the Android ConnectivityManager through SystemServices.getConnectivityManager, using the
 * Context supplied by the injected Provider, and refuses to return null.
 */
package com.cyvaren.mobile.sdk.providers;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ConnectivityManagerProvider implements Factory {
  private final SystemServices module;

  private final Provider<Context> contextProvider;

  public ConnectivityManagerProvider(SystemServices module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return provideConnectivityManager();
  }

  public final ConnectivityManager provideConnectivityManager() {
    // The Context is fetched again on each call. If SystemServices returns null, checkNotNull
    // throws NullPointerException instead of handing null on.
    return Preconditions.checkNotNull(module.getConnectivityManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityManager> create(SystemServices module,
      Provider<Context> contextProvider) {
    return new ConnectivityManagerProvider(module, contextProvider);
  }
}
