/*
 * Fills the cacheProvider field of a LocalProjectProvider after construction, taking a new value
 * from the stored Provider on each injection; null instances are rejected.
 */
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocalProjectProvider_MembersInjector implements MembersInjector<LocalProjectProvider> {
  private final Provider<IBundleCacheProvider> cacheProvider;

  public LocalProjectProvider_MembersInjector(Provider<IBundleCacheProvider> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<LocalProjectProvider> create(
      Provider<IBundleCacheProvider> cacheProvider) {
    return new LocalProjectProvider_MembersInjector(cacheProvider);
  }

  @Override
  public final void injectMembers(LocalProjectProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is set by direct assignment, so it has to be visible from this package; the value
    // is fetched at injection time, not when the injector is created.
    instance.cacheProvider = cacheProvider.get();
  }

  /**
   * Static form of the same assignment without the null check, so a null instance fails on the
   * field write instead.
   */
  public static void inject_cacheProvider(
      LocalProjectProvider instance, Provider<IBundleCacheProvider> cacheProvider) {
    instance.cacheProvider = cacheProvider.get();
  }
}
