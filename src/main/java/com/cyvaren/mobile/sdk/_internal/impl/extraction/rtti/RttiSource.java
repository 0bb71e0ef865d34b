// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import javax.inject.Inject;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiEngine;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

/**
 * The RttiEngine ProviderModule binds.
 */
public class RttiSource implements RttiEngine {
    private ExtractionParameters parameters;

    @Inject
    public RttiSource() {
    }

    @Override
    public void setParameters(ExtractionParameters parameters) {
        this.parameters = parameters;
    }
}
