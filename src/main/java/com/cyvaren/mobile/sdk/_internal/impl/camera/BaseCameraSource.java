// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;
import com.cyvaren.mobile.sdk._internal.camera.FocusMode;

/**
 * The device camera as the camera source. Subclasses may hand out other sources and keep the one
 * they made in cachedSource.
 */
public class BaseCameraSource implements CameraSource {
    protected CameraSource cachedSource;
    private final Context context;
    private FocusMode focusMode;

    public BaseCameraSource(Context context) {
        this.context = context;
    }

    public Object get() {
        return createCameraSource();
    }

    public CameraSource createCameraSource() {
        return this;
    }

    @Override
    public void setFocusMode(FocusMode mode) {
        focusMode = mode;
    }

    protected Context getContext() {
        return context;
    }
}
