// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction.id;

/** Named only by ExtractionModule's bindings; no member of it is called. */
public interface IdTemplateProvider {
}
