// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

import android.net.ConnectivityManager;

import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills ServerProjectProvider's injected fields (its bundle cache and the connectivity manager). */
public final class ServerProjectProvider_MembersInjector implements MembersInjector<ServerProjectProvider> {
  private final Provider<IBundleCacheProvider> bundleCacheProvider;

  private final Provider<ConnectivityManager> connectivityManager;

  public ServerProjectProvider_MembersInjector(Provider<IBundleCacheProvider> bundleCacheProvider,
      Provider<ConnectivityManager> connectivityManager) {
    this.bundleCacheProvider = bundleCacheProvider;
    this.connectivityManager = connectivityManager;
  }

  public static MembersInjector<ServerProjectProvider> create(
      Provider<IBundleCacheProvider> bundleCacheProvider,
      Provider<ConnectivityManager> connectivityManager) {
    return new ServerProjectProvider_MembersInjector(bundleCacheProvider, connectivityManager);
  }

  @Override
  public final void injectMembers(ServerProjectProvider instance) {
    instance.bundleCacheProvider = bundleCacheProvider.get();
    instance.connectivityManager = connectivityManager.get();
  }
}
