// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.camera;

import android.media.MediaPlayer;

import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSourceType;

/**
 * The camera source chosen for the SDK, read when a camera source is provided: the device camera
 * unless a video player source is set, with the video's file and where it is stored.
 */
public final class CameraSourceParametersHolder {
    /** Where the video file is: in the app's assets or in a file. */
    public enum StorageType {
        ASSET, FILE
    }

    private static boolean videoPlayerCameraSourceProvider;
    private static VideoPlayerCameraSourceType cameraSourceType = VideoPlayerCameraSourceType.DEVICE_CAMERA;
    private static String filename;
    private static StorageType storageType;
    private static MediaPlayer.OnCompletionListener onCompleteListener;

    private CameraSourceParametersHolder() {
    }

    /** Sets a video source: played back (VIDEO_PLAYER) or recorded (VIDEO_RECORDER) from the given file. */
    public static synchronized void setVideoSource(VideoPlayerCameraSourceType type, String file, StorageType storage,
            MediaPlayer.OnCompletionListener listener) {
        videoPlayerCameraSourceProvider = type != null && type != VideoPlayerCameraSourceType.DEVICE_CAMERA;
        cameraSourceType = type;
        filename = file;
        storageType = storage;
        onCompleteListener = listener;
    }

    public static synchronized boolean isVideoPlayerCameraSourceProvider() {
        return videoPlayerCameraSourceProvider;
    }

    public static synchronized VideoPlayerCameraSourceType getCameraSourceType() {
        return cameraSourceType;
    }

    public static synchronized String getFilename() {
        return filename;
    }

    public static synchronized StorageType getStorageType() {
        return storageType;
    }

    public static synchronized MediaPlayer.OnCompletionListener getOnCompleteListener() {
        return onCompleteListener;
    }
}
