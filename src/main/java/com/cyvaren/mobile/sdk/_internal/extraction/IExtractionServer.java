// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

/**
 * A role of the capture SDK that ProviderModule binds an implementation to.
 */
public interface IExtractionServer {
    /** The extraction parameters of the next images sent (the extractors' setParameters). */
    void setParameters(ExtractionParameters parameters);
}
