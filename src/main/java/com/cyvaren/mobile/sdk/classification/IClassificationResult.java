// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.classification;

/**
 * A recognized document class and its confidence.
 */
public interface IClassificationResult {
    String getClassId();

    float getConfidence();
}
