// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.ConfidenceScorer;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * ExtractionModule's ConfidenceScorer: the share of the fields named on both sides whose values
 * are the same (0 when the sides share none).
 */
public class IdFieldNameSource implements ConfidenceScorer {
    @Override
    public double score(List<DataField> frontFields, List<DataField> backFields) {
        if (frontFields == null || backFields == null) return 0;
        int shared = 0, same = 0;
        for (DataField front : frontFields) {
            for (DataField back : backFields) {
                if (front.getName().equals(back.getName())) {
                    shared++;
                    if (String.valueOf(front.getObject()).equals(String.valueOf(back.getObject()))) same++;
                    break;
                }
            }
        }
        return shared == 0 ? 0 : (double) same / shared;
    }
}
