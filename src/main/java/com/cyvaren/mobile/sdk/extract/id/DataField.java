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
}
