// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;

/**
 * A camera source whose frames come from a video resource (VideoSourceFactory's): a video has no
 * focus to set.
 */
public class VideoSource implements CameraSource {
    private final CameraController cameraController;
    private final IVideoResourceProvider videoResourceProvider;

    public VideoSource(CameraController cameraController, IVideoResourceProvider videoResourceProvider) {
        this.cameraController = cameraController;
        this.videoResourceProvider = videoResourceProvider;
    }

    @Override
    public void setFocusMode(FocusMode mode) {
    }
}
