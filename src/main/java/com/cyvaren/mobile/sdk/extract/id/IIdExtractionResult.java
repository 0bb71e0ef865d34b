// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

import java.util.List;

/** What an ID extraction found: the document's class, how its fields were read, and the fields. */
public interface IIdExtractionResult {
    String classification();

    float classificationConfidence();

    boolean isBarcodeRead();

    boolean isOcrRead();

    double getDocumentVerificationConfidenceRating();

    List<DataField> getFields();
}
