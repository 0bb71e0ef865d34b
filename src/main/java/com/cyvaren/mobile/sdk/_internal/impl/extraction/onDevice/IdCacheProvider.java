// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldNormalizer;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** ExtractionModule's FieldNormalizer: no region's rules are known, so the fields stay as read. */
public class IdCacheProvider implements FieldNormalizer {
    @Override
    public List<DataField> normalize(String region, List<DataField> fields) {
        return fields;
    }
}
