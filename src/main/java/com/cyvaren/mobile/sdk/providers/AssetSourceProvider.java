/*
 * Adapts the asset-qualified VideoResource binding of CameraResourceModule to a Dagger Factory.
 * Each get() pulls an AssetResourceSource from the injected Provider, hands it to the module and
 * returns the checked result, with nothing cached between calls.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.VideoResource;
import com.cyvaren.mobile.sdk._internal.impl.camera.AssetResourceSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Exposes CameraResourceModule.provideAssetResource, the VideoResource method annotated "_asset_",
 * as a Factory.
 */
public final class AssetSourceProvider implements Factory {
  private final CameraResourceModule module;

  private final Provider<AssetResourceSource> providesLogProvider;

  public AssetSourceProvider(CameraResourceModule module, Provider<AssetResourceSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideAssetSource();
  }

  public final VideoResource provideAssetSource() {
    // provideAssetResource returns its argument unchanged, so this check throws
    // NullPointerException exactly when the Provider yields null.
    return Preconditions.checkNotNull(module.provideAssetResource(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoResource> create(CameraResourceModule module,
      Provider<AssetResourceSource> providesLogProvider) {
    return new AssetSourceProvider(module, providesLogProvider);
  }
}
