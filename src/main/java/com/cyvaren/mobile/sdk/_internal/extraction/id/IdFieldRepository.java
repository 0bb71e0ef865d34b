/*
 * Finds DataField lists by document type, side, purpose and region, and checks version and country
 * compatibility.
 */
package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

public interface IdFieldRepository {
    List<DataField> findFields(String documentType, String side, String purpose, String region);

    boolean isCompatible(String version, String country);
}
