// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldMerger;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.List;

/** The default field merger (ExtractionModule's unqualified IdFieldMerger): the face fields, then the MRZ fields. */
public class IdSourceConfig implements IdFieldMerger {
    @Override
    public List<DataField> mergeFields(List<DataField> faceFields, List<DataField> mrzFields) {
        List<DataField> fields = new ArrayList<>(faceFields);
        fields.addAll(mrzFields);
        return fields;
    }
}
