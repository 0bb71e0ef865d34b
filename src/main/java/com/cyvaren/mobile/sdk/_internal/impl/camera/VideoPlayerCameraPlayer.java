// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;
import android.media.MediaPlayer;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;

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

    /** A played-back video has no lens to focus. */
    @Override
    public void setFocusMode(FocusMode mode) {
    }

    public void setOnCompleteListener(MediaPlayer.OnCompletionListener listener) {
        onCompleteListener = listener;
    }
}
