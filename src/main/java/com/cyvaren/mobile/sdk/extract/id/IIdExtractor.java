// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

/**
 * The on-device extractor of an ID document's fields (bound by ExtractionModule, held by the
 * on-device extraction servers).
 */
public interface IIdExtractor {
    void extractFields(IdExtractionParameters parameters);

    void cancel();
}
