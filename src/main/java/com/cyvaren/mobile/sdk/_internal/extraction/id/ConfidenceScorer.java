// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Rates how far an ID document's front and back fields agree (OnDeviceIdExtractor2's verification confidence). */
public interface ConfidenceScorer {
    double score(List<DataField> frontFields, List<DataField> backFields);
}
