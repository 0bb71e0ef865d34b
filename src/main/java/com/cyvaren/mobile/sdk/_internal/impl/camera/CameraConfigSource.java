package com.cyvaren.mobile.sdk._internal.impl.camera;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.camera.CameraConfig;

/**
 * The CameraConfig ProviderModule binds.
 */
public class CameraConfigSource implements CameraConfig {
    @Xp
    public CameraConfigSource() {
    }
}
