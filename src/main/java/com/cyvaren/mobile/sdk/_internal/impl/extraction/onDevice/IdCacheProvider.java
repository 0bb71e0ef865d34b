// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

/** ExtractionModule binds it as the FieldNormalizer; no member of it is called. */
public class IdCacheProvider implements com.cyvaren.mobile.sdk._internal.extraction.id.FieldNormalizer {
}
