package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;

import app.ui.Uf;
import app.ui.Xr;

public final class VideoSourceFactory implements Uf<VideoSource> {

    private final Xr<CameraController> cameraProvider;
    private final Xr<IVideoResourceProvider> videoResourceProvider;

    public VideoSourceFactory(Xr<CameraController> cameraProvider,
                              Xr<IVideoResourceProvider> videoResourceProvider) {
        this.cameraProvider = cameraProvider;
        this.videoResourceProvider = videoResourceProvider;
    }

    @Override
    public VideoSource get() {
        return createSource();
    }

    /**
     * Builds a new VideoSource on every call and reads both providers each time, so nothing is
     * cached here.
     */
    public  VideoSource createSource() {
        return new VideoSource(cameraProvider.get(), videoResourceProvider.get());
    }

    /**
     * Static entry point that returns the same factory the constructor would build.
     */
    public static Uf<VideoSource> create(Xr<CameraController> cameraProvider,
                                         Xr<IVideoResourceProvider> videoResourceProvider) {
        return new VideoSourceFactory(cameraProvider, videoResourceProvider);
    }
}
