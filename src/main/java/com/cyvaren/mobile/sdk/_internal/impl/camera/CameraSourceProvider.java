package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.dagger.Scope;

import javax.inject.Inject;

/**
 * Provides camera source instance. Works in different ways, depending on the configured type
 * <p>
 * 1) if device camera is used, the base functionality of BaseCameraSource is used
 * <p>
 * 2) if video player is set as source, the video player is used as camera source
 * <p>
 * 3) if video recorder is set as source, the recorder is wrapped in RecordingCameraSource
 */
@Scope
public class CameraSourceProvider extends BaseCameraSource {
    private VideoPlayerCameraSourceType sourceType = VideoPlayerCameraSourceType.DEVICE_CAMERA;
    private VideoPlayerCameraSourceType lastSourceType;
    private Context appContext;

    @Override
    public Object get() {
        return createCameraSource();
    }

    @Inject
    public CameraSourceProvider(Context context) {
        super(context);
        this.appContext = context.getApplicationContext();
    }

    /**
     * Takes effect on the next createCameraSource call.
     */
    public void setSourceType(VideoPlayerCameraSourceType sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public CameraSource createCameraSource() {
        // The switch and the caching run under the instance lock, so concurrent callers see one
        // sourceType and one cached source.
        synchronized (this) {
            switch (sourceType) {
                case VIDEO_PLAYER :
                    VideoPlayerCameraPlayer player = Injector.getInjector(appContext).getVideoPlayerCameraPlayer();
                    // The listener is set on every call, even when wrapSource then returns the
                    // cached source instead of this player.
                    player.setOnCompleteListener(CameraSourceParametersHolder.getOnCompleteListener());
                    return wrapSource(player, false);
                case VIDEO_RECORDER :
                    VideoPlayerCameraRecorder recorder = Injector.getInjector(appContext).getVideoPlayerCameraRecorder();
                    return wrapSource(recorder, true);
                // Any type not handled above falls back to the device camera.
                case DEVICE_CAMERA : // fall
                default :
                    return super.createCameraSource();
            }
        }
    }

    /**
     * We want to have only single instance of this resource, so cache when needed
     */
    private <T> CameraSource wrapSource(CameraSource source, boolean wrap) {
        // The cache is reused only while the type matches the one that filled it; switching
        // between player and recorder builds a new source and replaces the cache.
        if (cachedSource != null && lastSourceType == sourceType) {
            source = cachedSource;
        } else {
            // Only the recorder is wrapped in RecordingCameraSource; the player is cached as it
            // is.
            source = wrap ? new RecordingCameraSource(source) : source;
            cachedSource = source;
            lastSourceType = sourceType;
        }
        return source;
    }
}
