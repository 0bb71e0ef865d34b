package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.document.Field;
import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.List;

import app.ui.auX;

/**
 * Both overloads return fields wrapped in auX; one takes a URI string, one an Image.
 */
public interface IdFieldExtractor {
    auX<List<DataField>> extractFields(String engine, String classifier, String uri);

    auX<List<DataField>> extractFields(String engine, String classifier, Image image);

    /** The fields located on the document's page for the class and region (OnDeviceIdExtraction). */
    ArrayList<Field> extract(String classId, String region, Document document);
}
