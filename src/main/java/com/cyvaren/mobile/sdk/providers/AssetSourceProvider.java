package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.VideoResource;
import com.cyvaren.mobile.sdk._internal.impl.camera.AssetResourceSource;

import app.ui.Uf;
import app.ui.Xr;
import app.ui.nul;

/**
 * Exposes CameraResourceModule.provideAssetResource, the VideoResource method annotated "_asset_",
 * as a Uf.
 */
public final class AssetSourceProvider implements Uf {
  private final CameraResourceModule module;

  private final Xr<AssetResourceSource> providesLogProvider;

  public AssetSourceProvider(CameraResourceModule module, Xr<AssetResourceSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideAssetSource();
  }

  public final VideoResource provideAssetSource() {
    // The result is the given AssetResourceSource itself, returned unchanged by the module. A new
    // one is fetched on every call.
    return nul.aUx(module.provideAssetResource(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Uf<VideoResource> create(CameraResourceModule module,
      Xr<AssetResourceSource> providesLogProvider) {
    return new AssetSourceProvider(module, providesLogProvider);
  }
}
