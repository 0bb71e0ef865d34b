// Stand-in: a part of the bundled capture SDK that the first commit lacks, written from its callers (README: Stand-ins).
package com.cyvaren.mobile.sdk.extract.id;

/**
 * The regions of ID documents the extractors tell apart (UsIdDataExtractor, OnDeviceIdExtractor2).
 */
public enum IdRegion {
    US, CANADA;

    public String getRegionName() {
        return name();
    }
}
