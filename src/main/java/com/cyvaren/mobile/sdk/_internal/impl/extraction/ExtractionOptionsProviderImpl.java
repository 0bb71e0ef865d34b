// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction;

/** ExtractionModule binds it as the ExtractionOptionsProvider; no member of it is called. */
public class ExtractionOptionsProviderImpl implements com.cyvaren.mobile.sdk._internal.extraction.ExtractionOptionsProvider {
}
