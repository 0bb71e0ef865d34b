// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;

/**
 * The device camera as a source whose frames are recorded to a video.
 */
public class VideoPlayerCameraRecorder extends BaseCameraSource {
    public VideoPlayerCameraRecorder(Context context) {
        super(context);
    }
}
