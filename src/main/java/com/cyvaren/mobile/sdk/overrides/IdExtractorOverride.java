// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.overrides;

/** A caller's own IIdExtractor, which ExtractionModule binds in place of the SDK's. */
public interface IdExtractorOverride extends com.cyvaren.mobile.sdk.extract.id.IIdExtractor {
}
