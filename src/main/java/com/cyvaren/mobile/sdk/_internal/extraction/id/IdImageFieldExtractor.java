package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import app.ui.auX;

/**
 * Takes purpose and engine with an Image; the fields come back wrapped in auX.
 */
public interface IdImageFieldExtractor {
    auX<List<DataField>> extractFields(String purpose, String engine, Image image);
}
