// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.overrides;

/** A caller's own IdRegionLocator, which ExtractionModule binds in place of the SDK's. */
public interface IdRegionLocatorOverride extends com.cyvaren.mobile.sdk._internal.extraction.id.IdRegionLocator {
}
