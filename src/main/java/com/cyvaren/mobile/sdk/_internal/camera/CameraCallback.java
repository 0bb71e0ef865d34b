package com.cyvaren.mobile.sdk._internal.camera;

public interface CameraCallback {
    void onComplete(boolean success);
}
