// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.resultsource;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk.result.ResultHandler;

/**
 * The ResultHandler ProviderModule binds.
 */
public class CameraResult implements ResultHandler {
    @Inject
    public CameraResult() {
    }
}
