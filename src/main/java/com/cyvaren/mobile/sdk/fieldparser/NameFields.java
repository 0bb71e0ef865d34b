/*
 * Wraps name pieces and maps them by count. Piece 0 is always the id. With three or more pieces,
 * piece 1 is the code and piece 2 the name; with exactly two, piece 1 is the name. A fourth piece
 * is the abbreviation.
 */
package com.cyvaren.mobile.sdk.fieldparser;

import com.cyvaren.mobile.sdk.document2.RegionInfo;

class NameFields implements RegionInfo {
    private final String[] fields;

    NameFields(final String[] fields) {
        this.fields = fields;
    }

    @Override
    public String getRegionId() {
        return fields[0].trim();
    }

    @Override
    public String getRegionCode() {
        if (fields.length > 2) {
            return fields[1].trim();
        }
        return "";
    }

    @Override
    public String getRegionName() {
        if (fields.length > 2) {
            return fields[2].trim();
        }
        return fields[1].trim();
    }

    @Override
    public String getRegionAbbreviation() {
        if (fields.length > 3) {
            return fields[3].trim();
        }
        return "";
    }
}
