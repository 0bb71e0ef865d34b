package com.cyvaren.mobile.sdk.providers;

import android.content.Context;
import android.content.res.AssetManager;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * This factory draws on SystemServices rather than ProviderModule, and its only input is a
 * Context.
 */
public final class AssetManagerFactory implements Uf {
  private final SystemServices module;

  private final Xr<Context> contextProvider;

  public AssetManagerFactory(SystemServices module, Xr<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return provideAssetManager();
  }

  public static Uf<AssetManager> create(SystemServices module,
      Xr<Context> contextProvider) {
    return new AssetManagerFactory(module, contextProvider);
  }

  /** Proxies {@link SystemServices#getAssetManager} */
  public final AssetManager provideAssetManager() {
    // A Context is fetched from contextProvider on every call and passed to
    // module.getAssetManager.
    return nul.aUx(module.getAssetManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
