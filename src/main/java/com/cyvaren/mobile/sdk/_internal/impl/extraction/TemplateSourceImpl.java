// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction;

/** ExtractionModule binds it as the TemplateSource; no member of it is called. */
public class TemplateSourceImpl implements com.cyvaren.mobile.sdk._internal.extraction.TemplateSource {
}
