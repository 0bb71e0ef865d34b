// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.wrapper;

/** ExtractionModule binds it as the IdExtractionHandler; no member of it is called. */
public class IdExtractionHandlerWrapper implements com.cyvaren.mobile.sdk._internal.extraction.id.IdExtractionHandler {
}
