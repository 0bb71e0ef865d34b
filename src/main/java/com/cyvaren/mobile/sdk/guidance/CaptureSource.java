// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.guidance;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.capture.CaptureHandler;

/**
 * The CaptureHandler ProviderModule binds.
 */
public class CaptureSource implements CaptureHandler {
    @Inject
    public CaptureSource() {
    }
}
