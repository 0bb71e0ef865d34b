// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.overrides;

/** A caller's own DocumentTypeDetector, which ExtractionModule binds in place of the SDK's. */
public interface DocumentTypeDetectorOverride extends com.cyvaren.mobile.sdk.detection.DocumentTypeDetector {
}
