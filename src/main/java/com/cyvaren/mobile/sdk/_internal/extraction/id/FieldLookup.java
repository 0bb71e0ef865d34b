// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** Finds a field by its name among fields (OnDeviceIdExtractor2). */
public interface FieldLookup {
    DataField find(String name, List<DataField> fields);
}
