/*
 * Counterpart of the asset factory for the "_file_"-qualified VideoResource. Each get() obtains a
 * FileResourceSource from the injected Provider, passes it to
 * CameraResourceModule.provideFileResource and returns the checked result.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.VideoResource;
import com.cyvaren.mobile.sdk._internal.impl.camera.FileResourceSource;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

/**
 * Exposes CameraResourceModule.provideFileResource, the VideoResource method annotated "_file_",
 * as a Factory.
 */
public final class FileSourceProvider implements Factory {
  private final CameraResourceModule module;

  private final Provider<FileResourceSource> providesLogProvider;

  public FileSourceProvider(CameraResourceModule module, Provider<FileResourceSource> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideFileSource();
  }

  public final VideoResource provideFileSource() {
    // The module returns its argument unchanged, so the check throws only when the Provider yields
    // null. This class and AssetSourceProvider both produce VideoResource, so consumers tell them
    // apart by qualifier, not by type.
    return Preconditions.checkNotNull(module.provideFileResource(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoResource> create(CameraResourceModule module,
      Provider<FileResourceSource> providesLogProvider) {
    return new FileSourceProvider(module, providesLogProvider);
  }
}
