// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Puts a region's extracted fields in their usual form (OnDeviceIdExtractor2). */
public interface FieldNormalizer {
    List<DataField> normalize(String region, List<DataField> fields);
}
