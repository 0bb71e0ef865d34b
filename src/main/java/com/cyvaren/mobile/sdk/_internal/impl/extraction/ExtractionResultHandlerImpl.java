// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction;

/** ExtractionModule binds it as the ExtractionResultHandler; no member of it is called. */
public class ExtractionResultHandlerImpl implements com.cyvaren.mobile.sdk._internal.extraction.ExtractionResultHandler {
}
