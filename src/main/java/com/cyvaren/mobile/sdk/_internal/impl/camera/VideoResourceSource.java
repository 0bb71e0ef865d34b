// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder;
import com.cyvaren.mobile.sdk._internal.camera.IVideoResourceProvider;

/**
 * The video resource provider CameraResourceModule binds: ProviderModule.provideCameraFrameSource
 * hands it the video file and where it is kept (an asset or a file) before the video source is made.
 */
public class VideoResourceSource implements IVideoResourceProvider {
    private String filename;
    private CameraSourceParametersHolder.StorageType storageType;

    @Override
    public void setFileParameters(String filename, CameraSourceParametersHolder.StorageType storageType) {
        this.filename = filename;
        this.storageType = storageType;
    }
}
