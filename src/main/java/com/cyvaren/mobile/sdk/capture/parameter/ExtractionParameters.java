// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.capture.parameter;

import java.io.Serializable;

/**
 * How the fields of a captured image are extracted.
 */
public class ExtractionParameters implements Serializable {
    /** Where the fields are extracted: an RTTI server, a KTA server, or on the device. */
    public enum ExtractionType {
        RTTI, KTA, ON_DEVICE
    }

    private ExtractionType extractionType;

    public ExtractionType getExtractionType() {
        return extractionType;
    }

    public void setExtractionType(ExtractionType extractionType) {
        this.extractionType = extractionType;
    }
}
