/*
 * Creates a new VideoSource on every get() call from a CameraController and an
 * IVideoResourceProvider taken from the two stored providers at that moment. The static create
 * method gives the same result as calling the constructor.
 */
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoSourceFactory implements Factory<VideoSource> {

    private final Provider<CameraController> cameraProvider;
    private final Provider<IVideoResourceProvider> videoResourceProvider;

    public VideoSourceFactory(Provider<CameraController> cameraProvider,
                              Provider<IVideoResourceProvider> videoResourceProvider) {
        this.cameraProvider = cameraProvider;
        this.videoResourceProvider = videoResourceProvider;
    }

    @Override
    public VideoSource get() {
        return createSource();
    }

    public  VideoSource createSource() {
        // Both providers are queried on each call, camera first, so every VideoSource receives
        // whatever instances they return then.
        return new VideoSource(cameraProvider.get(), videoResourceProvider.get());
    }

    public static Factory<VideoSource> create(Provider<CameraController> cameraProvider,
                                         Provider<IVideoResourceProvider> videoResourceProvider) {
        return new VideoSourceFactory(cameraProvider, videoResourceProvider);
    }
}
