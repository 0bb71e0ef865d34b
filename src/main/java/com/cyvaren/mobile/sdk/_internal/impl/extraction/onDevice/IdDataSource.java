// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldLookup;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/** ExtractionModule's FieldLookup: the first field of the name, or null (also for no fields). */
public class IdDataSource implements FieldLookup {
    @Override
    public DataField find(String name, List<DataField> fields) {
        if (fields != null) for (DataField field : fields) if (field.getName().equals(name)) return field;
        return null;
    }
}
