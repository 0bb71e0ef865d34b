// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.overrides;

/** A caller's own FileLocator, which ExtractionModule binds in place of the SDK's. */
public interface FileLocatorOverride extends com.cyvaren.mobile.sdk.files.FileLocator {
}
