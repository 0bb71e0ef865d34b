// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.camera;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.camera.CameraSource;

/**
 * The device camera as the camera source. Subclasses may hand out other sources and keep the one
 * they made in cachedSource.
 */
public class BaseCameraSource implements CameraSource {
    protected CameraSource cachedSource;
    private final Context context;

    public BaseCameraSource(Context context) {
        this.context = context;
    }

    public Object get() {
        return createCameraSource();
    }

    public CameraSource createCameraSource() {
        return this;
    }

    protected Context getContext() {
        return context;
    }
}
