package com.cyvaren.mobile.sdk.guidance;

import app.ui.Xp;
import com.cyvaren.mobile.sdk._internal.capture.CaptureSession;

/**
 * The CaptureSession ProviderModule binds.
 */
public class CaptureSessionSource implements CaptureSession {
    @Xp
    public CaptureSessionSource() {
    }
}
