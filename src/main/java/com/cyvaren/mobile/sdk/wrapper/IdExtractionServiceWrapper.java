// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.wrapper;

/** ExtractionModule binds it as the IdExtractionService; no member of it is called. */
public class IdExtractionServiceWrapper implements com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionService {
}
