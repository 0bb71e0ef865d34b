// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.mobile.sdk.capture.model.Field;
import com.cyvaren.mobile.sdk.capture.model.FieldLocation;

/**
 * One extracted ID-document field with a text value: a capture-model Field of String (name,
 * value, confidence, location), as the extractors build it.
 */
public class DataField extends Field<String> {
    public DataField(String name, String value, double confidence, FieldLocation location) {
        super(name, value, confidence, location);
    }

    /** The field of the vendor's extracted document (DataFieldMerger's merged fields). */
    public static DataField fromExtractorField(com.cyvaren.android.abc.document.Field field) {
        android.graphics.Rect r = field.getLocation();
        return new DataField(field.getName(), field.getValue(), field.getConfidence(),
                new FieldLocation(r.left, r.top, r.width(), r.height()));
    }
}
