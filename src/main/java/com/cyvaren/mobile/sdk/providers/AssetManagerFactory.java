/*
 * Supplies an Android AssetManager on demand. Each get() fetches a Context from contextProvider,
 * passes it to SystemServices.getAssetManager and rejects a null result. Nothing is cached, so
 * every call repeats both steps.
 */
package com.cyvaren.mobile.sdk.providers;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class AssetManagerFactory implements Factory {
  private final SystemServices module;

  private final Provider<Context> contextProvider;

  public AssetManagerFactory(SystemServices module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return provideAssetManager();
  }

  public static Factory<AssetManager> create(SystemServices module,
      Provider<Context> contextProvider) {
    return new AssetManagerFactory(module, contextProvider);
  }

  /** Proxies {@link SystemServices#getAssetManager} */
  public final AssetManager provideAssetManager() {
    // Throws NullPointerException with this message if getAssetManager returns null; otherwise the
    // manager is returned unchanged.
    return Preconditions.checkNotNull(module.getAssetManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
