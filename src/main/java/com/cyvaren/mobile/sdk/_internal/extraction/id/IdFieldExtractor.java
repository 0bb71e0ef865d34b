package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.List;

import bolts.Task;

/**
 * Both overloads return fields wrapped in Task; one takes a URI string, one an Image.
 */
public interface IdFieldExtractor {
    Task<List<DataField>> extractFields(String engine, String classifier, String uri);

    Task<List<DataField>> extractFields(String engine, String classifier, Image image);

    /** The fields located on the document's page for the class and region (OnDeviceIdExtraction). */
    ArrayList<Field> extract(String classId, String region, Document document);
}
