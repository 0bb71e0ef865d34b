package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import bolts.Task;

/**
 * Takes purpose and engine with an Image; the fields come back wrapped in Task.
 */
public interface IdImageFieldExtractor {
    Task<List<DataField>> extractFields(String purpose, String engine, Image image);
}
