// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.guidance;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.capture.CaptureSession;

/**
 * The CaptureSession ProviderModule binds.
 */
public class CaptureSessionSource implements CaptureSession {
    @Inject
    public CaptureSessionSource() {
    }
}
