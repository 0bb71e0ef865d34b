// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;
import android.media.MediaPlayer;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;

/**
 * A camera source that plays a video back instead of the camera; the listener is told when the
 * video has ended.
 */
public class VideoPlayerCameraPlayer implements CameraSource {
    private final Context context;
    private MediaPlayer.OnCompletionListener onCompleteListener;

    public VideoPlayerCameraPlayer(Context context) {
        this.context = context;
    }

    public void setOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        onCompleteListener = listener;
    }
}
