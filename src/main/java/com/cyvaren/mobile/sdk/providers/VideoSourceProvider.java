/*
 * Exposes a VideoSource2 as a VideoSink. CameraResourceModule.provideVideoSink returns its
 * argument unchanged, so the object handed out is the one the injected Provider supplied, after a
 * null check.
 */
package com.cyvaren.mobile.sdk.providers;

import com.cyvaren.mobile.sdk._internal.camera.VideoSink;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoSource2;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class VideoSourceProvider implements Factory {
  private final CameraResourceModule module;

  private final Provider<VideoSource2> providesLogProvider;

  public VideoSourceProvider(CameraResourceModule module, Provider<VideoSource2> providesLogProvider) {
    this.module = module;
    this.providesLogProvider = providesLogProvider;
  }

  @Override
  public final Object get() {
    return provideVideoSource();
  }

  public final VideoSink provideVideoSource() {
    // Since the module returns its argument as is, the only way this check throws is a null from
    // the Provider.
    return Preconditions.checkNotNull(module.provideVideoSink(providesLogProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoSink> create(CameraResourceModule module,
      Provider<VideoSource2> providesLogProvider) {
    return new VideoSourceProvider(module, providesLogProvider);
  }
}
