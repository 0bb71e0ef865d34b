/*
 * Combines faceFields and mrzFields into one DataField list; OCR_ENGINE holds the engine name
 * "OCR".
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

public interface IdFieldMerger {
    String OCR_ENGINE = "OCR";

    List<DataField> mergeFields(List<DataField> faceFields, List<DataField> mrzFields);
}
